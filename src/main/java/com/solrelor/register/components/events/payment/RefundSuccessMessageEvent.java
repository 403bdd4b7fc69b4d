/*
 * Sticky REFUND_SUCCESS event that stores its document hash itself instead of extending
 * DocumentMessageEvent, and resolves the Document only when asked.
 */
package com.solrelor.register.components.events.payment;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;

public class RefundSuccessMessageEvent extends MessageEvent {
  private final long documentHash;


  public RefundSuccessMessageEvent(long documentHash) {
    super(MessageEventCode.REFUND_SUCCESS);
    this.documentHash = documentHash;
    setSticky(true);
  }

  public long getDocumentHash() {
    return documentHash;
  }

  public Document getDocument() {
    // Each call queries Documents again, because the event keeps only the hash and never the
    // Document.
    return Documents.getByDocumentHash(getDocumentHash());
  }
}
