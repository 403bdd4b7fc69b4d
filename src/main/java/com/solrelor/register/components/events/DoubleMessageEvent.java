/*
 * Event that carries one double value under a message code chosen by the caller.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

public class DoubleMessageEvent extends MessageEvent {
    protected double doubleValue;

    /**
     * The value stays 0.0 until setDoubleValue is called.
     */
    public DoubleMessageEvent(MessageEventCode messageCode) {
        super(messageCode);
    }

    public DoubleMessageEvent(MessageEventCode messageCode, double doubleValue) {
        super(messageCode);
        setDoubleValue(doubleValue);
    }

    public double getDoubleValue() {
        return doubleValue;
    }

    public void setDoubleValue(double doubleValue) {
        this.doubleValue = doubleValue;
    }
}
