/*
 * Pages through the documents that Documents.getList returns for one check number.
 */
package com.solrelor.register.ui.presenters.history;

import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;

import java.util.List;

public class CheckNumberLoadDocumentAction extends LoadDocumentAction {
    final String mCheckNumber;

    /**
     * Stores the check number for later. The query itself runs in getDocuments when the first page
     * is loaded.
     */
    public CheckNumberLoadDocumentAction(String checkNumber) {
        this.mCheckNumber = checkNumber;
    }

    @Override
    List<Document> getDocuments() {
        return Documents.getList(mCheckNumber);
    }
}
