/*
 * View callbacks for a payment outcome: success with the document, or cancel/error.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Document;
import com.privevex.common.ui.viewimpl.BaseView;

public interface AzurPaymentView extends BaseView {
    void paymentSuccess(Document document);
    void cancelOrError();

}
