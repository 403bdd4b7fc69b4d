/*
 * Picks what the payment-result screen shows for one document. On first attach it computes the
 * document total and shows it when non-zero, then branches on the payment status. Pending,
 * declined and temporary each map to a single view call, while success shows either a QR code or
 * one of several completion messages. The QR choice is kept in showQrCode and handed to view.show
 * only after the status branch has run, because showQr can reset it.
 */
package com.solrelor.register.ui.presenters.bill;

import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ui.pages.bill.payment.OnSuccessClickListener;
import com.solrelor.register.ui.viewimpl.bill.SuccessPaymentView;
import com.privevex.common.ui.presenter.BasePresenter;

public class SuccessPaymentPresenter extends BasePresenter<SuccessPaymentView> {

    /**
     * Kept after onFirstViewAttach so that showSuccess can tell whether nothing is left to pay on
     * a prepaid document.
     */
    private double totalAmount;
    private final Document document;
    private final PrinterStorage printerStorage;
    private final CurrencyFormatter formatter;
    /**
     * Stays false unless the status is SUCCESS, the printer settings ask for a QR code, and the QR
     * text is non-empty.
     */
    private boolean showQrCode;
    private final OnSuccessClickListener onSuccessClickListener;

    public SuccessPaymentPresenter(Document document, OnSuccessClickListener onSuccessClickListener) {
        this.document = document;
        printerStorage = PrinterStorage.getInstance();
        formatter = CurrencyFormatter.createWith(document.getCurrency());
        this.onSuccessClickListener = onSuccessClickListener;
    }

    public void onFirstViewAttach(SuccessPaymentView view) {
        attachView(view);
        if (document != null) {
            totalAmount = calculateTotalAmount();
            // A zero total leaves the amount field untouched rather than showing 0.
            if (Double.compare(totalAmount, 0d) != 0) {
                view.setAmount(formatter.curAmount(totalAmount));
            }
            handlePaymentStatus(document.getPaymentStatus(), document.getPayment_property_type(), view);
        }
        // Runs last so it sees showQrCode as the status branch left it; with a null document the
        // flag is still false.
        view.show(showQrCode);
    }

    public void onSuccessClick(){
        if (onSuccessClickListener != null) {
            onSuccessClickListener.onSuccessClick();
        }
    }

    /**
     * A status outside these four cases leaves the view as it is; only SUCCESS touches showQrCode.
     */
    private void handlePaymentStatus(PaymentStatus type, int paymentPropertyType, SuccessPaymentView view) {
        switch (type){
            case SUCCESS:
                onSuccessPaymentStatus(paymentPropertyType, view);
                break;
            case PENDING:
                view.pendingDocument();
                break;
            case DECLINED:
                view.declinedDocument();
                break;
            case TEMPORARY:
                view.temporaryDocument();
                break;
        }
    }

    private void onSuccessPaymentStatus(int paymentPropertyType, SuccessPaymentView view) {
        showQrCode = printerStorage.showQrCodeInSuccessScreen();
        if (showQrCode) {
            showQr(view);
        } else {
            showSuccess(paymentPropertyType, view);
        }
    }

    private void showSuccess(int paymentPropertyType, SuccessPaymentView view) {
        if (document.isRefund()) {
            view.showDone();
        } else {
            // Either prepayment code wins over the checks below it; refunds have already been
            // handled above.
            if (paymentPropertyType == PaymentProperty.PREPAYMENT.getCode() || paymentPropertyType == PaymentProperty.PREPAYMENT_100.getCode()) {
                view.prepaymentDone();
            } else {
                if (document.hasPrepaymentAmount()) {
                    // The flag is true when the total is zero. For example, a fully prepaid
                    // document with total 0 passes true, and one still owing 250 passes false.
                    view.goodsAreShipped(Double.compare(totalAmount, 0d) == 0);
                } else if (document.hasCryptoTransaction()) {
                    view.cryptoOperationDone();
                } else {
                    view.showDone();
                }
            }
        }
    }

    private void showQr(SuccessPaymentView view) {
        String qrText = Documents.getQrText(document);
        if (!TextUtils.isEmpty(qrText)) {
            view.showQrData(qrText);
        } else {
            view.showDone();
            // Reset so that view.show does not ask for a QR screen with nothing to encode.
            showQrCode = false;
        }
    }

    private double calculateTotalAmount() {
        return Documents.getAmount(document);
    }
}
