/*
 * Shows the available payment types and three payment accounts, regular, link and crypto, each as
 * a guid and name plus flags for available and active.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.components.enums.PaymentType;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface PaymentTypesView extends BaseView {

    void showAvailablePaymentTypes(List<PaymentType> availablePaymentTypes);

    void showPaymentAccountData(String paymentAccountGuid, String paymentAccountName);

    /**
     * Only the regular account also receives canChange; the link and crypto variants accept just
     * available and active.
     */
    void showPaymentAccountAvailableAndActive(boolean available, boolean active, boolean canChange);

    void showLinkPaymentAccountData(String linkPaymentAccountGuid, String linkPaymentAccountName);

    void showLinkPaymentAccountAvailableAndActive(boolean available, boolean active);

    void showCryptoPaymentAccountData(String cryptoPaymentAccountGuid, String cryptoPaymentAccountName);

    void showCryptoPaymentAccountAvailableAndActive(boolean available, boolean active);
}
