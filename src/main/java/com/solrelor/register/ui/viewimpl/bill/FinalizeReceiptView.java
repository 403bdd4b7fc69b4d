/*
 * View contract for finalizing a receipt. It lists transactions and shows the payment type,
 * payment property, taxation and an email input. It also updates the payment button's text and
 * visibility, reports an email-payment error or a successful payment with its Document, and can
 * close. The nested listener lets another screen react when finalization is hidden.
 */
package com.solrelor.register.ui.viewimpl.bill;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface FinalizeReceiptView extends BaseView{

    void initRecycler();

    void showTransactions(List<Transaction> transactions);

    void showErrorEmailPayment();

    void updatePaymentButton(String newPaymentText, boolean visible);

    void showPayment(PaymentType paymentType);

    void showPaymentPropertyType(PaymentProperty paymentProperty);

    void showEmailInput(CurrentPaymentDocument currentPaymentDocument);

    void paymentSuccess(Document document);

    void showTaxation(Taxation taxation);

    void hideTaxation();

    void close();

    void setTitle(String value);

    void selectPaymentMethod(PaymentType type);

    /**
     * Implemented outside this view: HistoryMainView.showFinalize takes one, so the history screen
     * is notified through hideFinalize.
     */
    interface OnHideFinalizeListener {

        void hideFinalize();
    }
}
