/*
 * Event that identifies a document by its hash and an optional number. The document and its order
 * are looked up from Documents when asked for, not held by the event.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;

public class DocumentMessageEvent extends MessageEvent {
    private final long mDocumentHash;
    private final String documentNumber;

    public DocumentMessageEvent(MessageEventCode messageCode, long documentHash) {
        super(messageCode);
        mDocumentHash = documentHash;
        // An empty number rather than null, so getDocumentNumber returns a non-null value for
        // events made this way.
        this.documentNumber = "";
    }

    public DocumentMessageEvent(MessageEventCode messageCode, long documentHash, String documentNumber) {
        super(messageCode);
        mDocumentHash = documentHash;
        this.documentNumber = documentNumber;
    }

    public long getDocumentHash() {
        return mDocumentHash;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    /**
     * Looks up the document on every call and caches nothing, so the result reflects the store at
     * the moment of the call.
     */
    public Document getDocument() {
        return Documents.getByDocumentHash(getDocumentHash());
    }

    /**
     * Chains through getDocument, so it repeats that lookup and passes whatever it returns to
     * Documents.getOrderForDocument.
     */
    public Order getOrder() {
        return Documents.getOrderForDocument(getDocument());
    }

    @Override
    public String toString() {
        // Shows only the hash, not the number.
        return String.valueOf(mDocumentHash);
    }
}
