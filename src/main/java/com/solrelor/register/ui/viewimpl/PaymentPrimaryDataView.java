/*
 * Reports whether saving primary payment data succeeded, passing the saved document, or failed.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Document;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Контракт заполнения первичный данных для оплаты
 *
 */
public interface PaymentPrimaryDataView extends BaseView {
    void primaryDataSaved(Document document);
    void primaryDataSaveError();
}
