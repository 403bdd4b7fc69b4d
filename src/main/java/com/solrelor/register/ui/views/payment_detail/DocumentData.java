package com.solrelor.register.ui.views.payment_detail;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;

/**
 * A payment block of a document's detail that shows what the document holds.
 */
public interface DocumentData {
    void bindData(Document receipt, CurrencyFormatter formatter);
}
