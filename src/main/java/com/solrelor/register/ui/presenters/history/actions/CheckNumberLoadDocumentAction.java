/*
 * Supplies the paging base class with the documents that Documents.getList returns for the check
 * number fixed at construction. The base class's initIfNeed calls this on first use or after
 * clear.
 */
package com.solrelor.register.ui.presenters.history.actions;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;

import java.util.List;

public class CheckNumberLoadDocumentAction extends LoadDocumentAction{
    final String mCheckNumber;
    public CheckNumberLoadDocumentAction(String checkNumber)
    {
        mCheckNumber = checkNumber;
    }

    @Override
    protected List<Document> getDocuments() {
        return Documents.getList(mCheckNumber);
    }
}
