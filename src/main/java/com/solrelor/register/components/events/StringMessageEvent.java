/*
 * Event that carries one string under a message code chosen by the caller.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.privevex.common.util.Util;

/**
 * Служит для отсылки EventBus сигнала со строковым значением
 */
public class StringMessageEvent extends MessageEvent {
    protected String mStringValue;

    public StringMessageEvent(MessageEventCode messageCode) {
        super(messageCode);
    }

    /**
     * Any string is stored as given.
     */
    public StringMessageEvent(MessageEventCode messageCode, String stringValue) {
        super(messageCode);
        setStringValue(stringValue);
    }

    public String getStringValue() {
        // Does not return the field directly but passes it through Util.notEmptyString, so the
        // value read can differ from the value stored.
        return Util.notEmptyString(mStringValue);
    }

    public void setStringValue(String stringValue) {
        mStringValue = stringValue;
    }
}
