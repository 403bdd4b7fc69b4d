/*
 * Base event for every class here. It holds a message code, an optional untyped argument and a
 * sticky flag. Subclasses add their own typed fields and usually fix the code in their
 * constructors.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;

/**
 * Модель сигнала EventBus
 */
public class MessageEvent {
    /**
     * Set in every constructor, with no setter, so the code cannot change after construction.
     */
    protected MessageEventCode mMessageCode;
    /**
     * An untyped payload. Callers must cast it, and subclasses keep their data in their own fields
     * instead.
     */
    protected Object mObjectArg;
    /**
     * False unless a constructor or setSticky sets it. This class only stores the flag and does
     * nothing with it.
     */
    protected boolean mIsSticky = false;

    public MessageEvent(MessageEventCode messageCode) {
        mMessageCode = messageCode;
    }

    public MessageEvent(MessageEventCode messageCode, Object object) {
        mMessageCode = messageCode;
        setObjectArg(object);
    }

    public MessageEvent(MessageEventCode messageCode, Object object, boolean sticky) {
        mMessageCode = messageCode;
        mIsSticky = sticky;
        setObjectArg(object);
    }

    public MessageEvent(MessageEventCode messageCode, boolean sticky) {
        mMessageCode = messageCode;
        mIsSticky = sticky;
    }

    public MessageEventCode getMessageCode() {
        return mMessageCode;
    }

    public Object getObjectArg() {
        return mObjectArg;
    }

    public void setObjectArg(Object object) {
        mObjectArg = object;
    }

    public boolean isSticky() {
        return mIsSticky;
    }

    public void setSticky(boolean sticky) {
        mIsSticky = sticky;
    }
}
