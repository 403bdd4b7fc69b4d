/*
 * Supplies the paging base class with the documents that Documents.getList returns for the period
 * data held since construction. The base class's initIfNeed queries on first use or after clear,
 * then splits the result into pages of fifteen.
 */
package com.solrelor.register.ui.presenters.history.actions;

import com.solrelor.register.components.history.HistorySearchPeriodData;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;

import java.util.List;

public class PeriodLoadDocumentAction extends LoadDocumentAction {
    final HistorySearchPeriodData mPeriodData;

    public PeriodLoadDocumentAction(HistorySearchPeriodData periodData)
    {
        mPeriodData = periodData;
    }

    @Override
    protected List<Document> getDocuments() {
        return Documents.getList(mPeriodData);
    }
}
