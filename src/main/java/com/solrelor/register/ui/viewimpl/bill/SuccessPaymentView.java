/*
 * View contract for the payment success screen. It covers the amount, crypto-aware display and
 * shipping, QR data, prepayment completion, and temporary, pending or declined document states.
 */
package com.solrelor.register.ui.viewimpl.bill;

import com.privevex.common.ui.viewimpl.BaseView;

public interface SuccessPaymentView extends BaseView {

    void setAmount(String amount);

    void show(boolean isCrypto);

    void cryptoOperationDone();

    void showQrData(String qrCodePayment);

    void pendingDocument();

    void declinedDocument();

    void temporaryDocument();

    void showDone();

    void prepaymentDone();

    void goodsAreShipped(boolean isCrypto);
}
