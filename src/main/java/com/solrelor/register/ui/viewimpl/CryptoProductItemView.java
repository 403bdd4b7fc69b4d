/*
 * Drives a form with two amount fields, one fiat and one crypto. Each field has its own init,
 * mode, value and loading states. The form also shows a rate, a wallet address and the pay-button
 * text, can turn payment on and off, and has entry points for the cash, card, terms-of-service and
 * payment flows.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CryptoCurrencyFormatter;
import com.privevex.common.ui.viewimpl.BaseView;

public interface CryptoProductItemView extends BaseView {

    void initFiatInput(String fiatCurrencyId);

    void setFiatInputMode(String mode);

    void hideFiatInputLoading();

    void showFiatInputLoading();

    void setFiatInputValue(double value);

    /**
     * Only the crypto field receives a formatter; initFiatInput gets just a currency id.
     */
    void initCryptoInput(String cryptoCurrencyId, CryptoCurrencyFormatter formatter);

    void showCryptoRate(String rate);

    void hideCryptoInputLoading();

    void showCryptoInputLoading();

    /**
     * Only the crypto field has an error state for loading.
     */
    void showCryptoInputLoadingError(String error);

    void setCryptoInputMode(String mode);

    void setCryptoInputValue(double value);

    void setPayButtonText(String text);

    void disablePayment();

    void enablePayment();

    void setWalletAddress(String address);

    void startCashSell();

    void startCardSell();

    void startTermsOfServiceVerification(PaymentType paymentType);

    void startPayment();
}
