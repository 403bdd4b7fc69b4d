package com.solrelor.register.ui.viewimpl.payment;

import com.solrelor.register.dao.Document;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Контракт вьюхи для экрана рефанда, созданой для Azur
 */
public interface AzurRefundView extends BaseView {

    /**
     * An interruption carries the Document; a cancel or failure carries only the Throwable.
     */
    void paymentInterrupted(Document document);

    void cancelOrError(Throwable throwable);

    void onRefundSuccess(Document doc);
}
