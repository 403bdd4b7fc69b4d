/*
 * Event with the fixed code SELECT_POSTPONED that carries the chosen postponed Document.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.Document;

public class PostponedReceiptSelectedMessageEvent extends MessageEvent {
    /**
     * Assigned only in the constructor, and there is no setter.
     */
    private Document document;

    public PostponedReceiptSelectedMessageEvent(Document document) {
        super(MessageEventCode.SELECT_POSTPONED);

        this.document = document;
    }

    public Document getDocument() {
        return document;
    }
}
