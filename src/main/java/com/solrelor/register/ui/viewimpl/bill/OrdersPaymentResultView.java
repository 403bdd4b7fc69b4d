/*
 * View contract for an order payment result. It shows done or refund-abort states with a crypto
 * flag, colour and status strings, or QR data, or marks the document as temporary, pending or
 * declined.
 */
package com.solrelor.register.ui.viewimpl.bill;

import com.privevex.common.ui.viewimpl.BaseView;

public interface OrdersPaymentResultView extends BaseView {

    void showPaymentDone(boolean cryptoEnabled, String success, String optColor, String status, String message);

    void showQrData(String qrData, String optInfo, String optColor);

    void showRefundAbortDone(boolean cryptoEnabled, String success, String optColor, String status);

    void temporaryDocument();

    void pendingDocument();

    void declinedDocument();
}
