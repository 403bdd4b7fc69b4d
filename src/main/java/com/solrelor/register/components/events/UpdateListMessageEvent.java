/*
 * Event with the fixed code UPDATE_CURRENT_RECEIPT_LIST that reports one change to the current
 * receipt's transactions as a type and a transaction id.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.Transaction;

/**
 * Обновление списка транзакций в активном документе
 */
public class UpdateListMessageEvent extends MessageEvent {
    /**
     * The TYPE_ constants are not checked, so the constructor accepts any int.
     */
    public static final int TYPE_NO = -1;
    public static final int TYPE_ADDED = 0;
    public static final int TYPE_UPDATED = 1;
    public static final int TYPE_DELETED = 2;
    protected final int mType;
    protected final long mTransactionId;

    public UpdateListMessageEvent(int type, Transaction transaction) {
        super(MessageEventCode.UPDATE_CURRENT_RECEIPT_LIST);
        mType = type;
        // A null transaction gives id -1. Only the id is kept, not the Transaction object.
        mTransactionId = transaction != null ? transaction.getId() : -1;
    }

    public int getType() {
        return mType;
    }

    public long getTransactionId() {
        return mTransactionId;
    }
}
