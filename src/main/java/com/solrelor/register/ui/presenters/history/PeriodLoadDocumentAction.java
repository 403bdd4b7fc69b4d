/*
 * Pages through the documents that Documents.getList returns for one search period.
 */
package com.solrelor.register.ui.presenters.history;

import com.solrelor.register.components.history.HistorySearchPeriodData;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;

import java.util.List;

public class PeriodLoadDocumentAction extends LoadDocumentAction {
    final HistorySearchPeriodData mPeriodData;

    /**
     * The period is kept and queried only when the first page is loaded.
     */
    public PeriodLoadDocumentAction(HistorySearchPeriodData periodData) {
        this.mPeriodData = periodData;
    }

    @Override
    List<Document> getDocuments() {
        return Documents.getList(mPeriodData);
    }

}
