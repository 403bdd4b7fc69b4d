/*
 * Event that carries one long value under a message code chosen by the caller.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

/**
 * Служит для отсылки EventBus сигнала с long объектом
 */
public class LongMessageEvent extends MessageEvent {
    protected long mLongValue;

    /**
     * The value stays 0 until setLongValue is called.
     */
    public LongMessageEvent(MessageEventCode messageCode) {
        super(messageCode);
    }

    public LongMessageEvent(MessageEventCode messageCode, long longValue) {
        super(messageCode);
        setLongValue(longValue);
    }

    public long getLongValue() {
        return mLongValue;
    }

    public void setLongValue(long longValue) {
        mLongValue = longValue;
    }
}
