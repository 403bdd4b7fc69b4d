/*
 * Event whose payload is a single boolean under a message code chosen by the caller.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

/**
 * Служит для отсылки EventBus сигнала с boolean значением
 */
public class BooleanMessageEvent extends MessageEvent {
    protected boolean mBooleanValue;

    /**
     * The value stays at the Java default false until it is set.
     */
    public BooleanMessageEvent(MessageEventCode messageCode) {
        super(messageCode);
    }

    public BooleanMessageEvent(MessageEventCode messageCode, boolean booleanValue) {
        super(messageCode);
        mBooleanValue = booleanValue;
    }

    public boolean getBooleanValue() {
        return mBooleanValue;
    }

    public void setBooleanValue(boolean booleanValue) {
        mBooleanValue = booleanValue;
    }
}
