package com.solrelor.register.ui.viewimpl.bill;

import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.privevex.common.ui.viewimpl.BaseView;

public interface PaymentOtherCardView extends BaseView {

    /**
     * Unlike the cash view, this view's mode setters take no order id or amount.
     */
    void setAmount(String amount);

    /**
     * default mode is the simple payment
     */
    void setDefaultMode(int titleRes);

    /** is prepayment screen */
    void setPrepaymentMode();

    /**
     * set default screen ui params and listeners, the same as for setDefaultMode(), but title string is
     * "finalise prepayment"
     */
    void setFinalizePrepaymentMode();

    /**
     * The email switcher is bound to the current payment document, as in PaymentCashView.
     */
    void initEmailSwicher(CurrentPaymentDocument mPaymentDocument);

    void paymentSuccess(Document document);

    void remotePayment();
}
