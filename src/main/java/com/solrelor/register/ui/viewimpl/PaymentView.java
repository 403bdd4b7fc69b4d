/*
 * Single success callback that carries the Document produced by the payment.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Document;
import com.privevex.common.ui.viewimpl.BaseView;

public interface PaymentView extends BaseView {

    void paymentSuccess(Document document);

}
