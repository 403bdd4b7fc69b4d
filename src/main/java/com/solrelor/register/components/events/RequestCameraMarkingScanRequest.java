/*
 * Event with the fixed code REQUEST_CAMERA_MARKING_SCAN that asks for a camera marking scan. It
 * carries the tag type, the current payment document and the transaction.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;

public class RequestCameraMarkingScanRequest extends MessageEvent {

    /**
     * Public mutable fields with no getters, so readers access them directly and any handler can
     * change them.
     */
    public int markingTagType;
    public CurrentPaymentDocument document;
    public Transaction transaction;

    public RequestCameraMarkingScanRequest(int tagType, CurrentPaymentDocument document, Transaction transaction) {
        super(MessageEventCode.REQUEST_CAMERA_MARKING_SCAN);
        this.markingTagType = tagType;
        this.document = document;
        this.transaction = transaction;
    }
}
