/*
 * Matches documents whose document number contains the filter text as a substring, so typing part
 * of a number keeps every document with that fragment, while a null document never matches.
 */
package com.solrelor.register.ui.presenters.history.filter;

import com.solrelor.register.dao.Document;

public class DocumentNumberHistoryFilter extends HistoryFilter {

    private String documentNumber;

    public DocumentNumberHistoryFilter(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    @Override
    public boolean isDocumentFromThisFilter(Document document) {
        if (document == null) {
            return false;
        }
        return document.getDocument_number().contains(documentNumber);
    }

}
