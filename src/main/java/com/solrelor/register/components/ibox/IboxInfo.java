/*
 * Serves as the base type for payment-reader notifications. Each subclass passes one of the TYPE_
 * codes to the constructor and implements getCardPaymentState and getMessage. toString prints the
 * code, and PinInfo compares it to serve two codes with one class. fromState is a plain flag that
 * starts false and is set by the two-argument constructor or by setFromState; this class does not
 * read it.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.components.enums.CardPaymentState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Packs IBOX Payment events and data into CardPaymentState
 * for evaluation by CardPaymentState
 */
public abstract class IboxInfo {

    /**
     * These codes are package-private and must stay distinct, because getTypeString switches on
     * them and PinInfo compares against them.
     */
    static final int TYPE_EVENT = 0;
    static final int TYPE_PIN_REQUEST = 1;
    static final int TYPE_PIN_ENTERED = 2;
    static final int TYPE_STARTED = 3;
    static final int TYPE_FINISHED = 4;
    static final int TYPE_BATTERY_STATE = 5;
    static final int TYPE_WAIT_INIT = 6;
    static final int TYPE_AUTO_CONFIG_FINISHED = 7;

    /**
     * Source retention drops the annotation at compile time, so nothing at runtime checks that an
     * int is one of the TYPE_ codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InfoType {
    }

    @IboxInfo.InfoType
    final int mInfoType;

    private boolean fromState = false;

    public IboxInfo(@InfoType int infoType) {
        mInfoType = infoType;
    }

    public IboxInfo(@InfoType int infoType, boolean fromState) {
        mInfoType = infoType;
        this.fromState = fromState;
    }

    public abstract CardPaymentState getCardPaymentState();

    public abstract String getMessage();

    @Override
    public String toString() {
        return getClass().getSimpleName() + " type = " + getTypeString(mInfoType);
    }

    @InfoType
    int getInfoType() {
        return mInfoType;
    }

    public boolean isFromState() {
        return fromState;
    }

    public void setFromState(boolean fromState) {
        this.fromState = fromState;
    }

    /**
     * Any value outside 0 to 7 prints as "???".
     */
    private String getTypeString(int type) {
        switch (type) {
            case TYPE_EVENT:
                return "TYPE_EVENT";
            case TYPE_PIN_REQUEST:
                return "TYPE_PIN_REQUEST";
            case TYPE_PIN_ENTERED:
                return "TYPE_PIN_ENTERED";
            case TYPE_STARTED:
                return "TYPE_STARTED";
            case TYPE_FINISHED:
                return "TYPE_FINISHED";
            case TYPE_BATTERY_STATE:
                return "TYPE_BATTERY_STATE";
            case TYPE_WAIT_INIT:
                return "TYPE_WAIT_INIT";
            case TYPE_AUTO_CONFIG_FINISHED:
                return "TYPE_AUTO_CONFIG_FINISHED";
            default:
                return "???";
        }
    }

}
