/*
 * Selectable intervals, each with a position code and a numeric value; a constant can be found by
 * either and is shown through a formatted string resource. Both lookups fall back to INTERVAL_10.
 */
package com.solrelor.register.components.enums;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public enum IntervalType {
    INTERVAL_10(0, 10),
    INTERVAL_30(1, 30),
    INTERVAL_60(2, 60),
    INTERVAL_120(3, 120);

    private final int mCode;
    private final int mValue;

    IntervalType(int code, int value) {
        mCode = code;
        mValue = value;
    }

    public int getCode() {
        return mCode;
    }

    public int getValue() {
        return mValue;
    }

    public static IntervalType getByCode(int code) {
        IntervalType response = null;
        for (IntervalType current : IntervalType.values()) {
            if (current.getCode() == code) {
                response = current;
                break;
            }
        }
        return (response == null ? INTERVAL_10 : response);
    }

    /**
     * Matches the interval value rather than the code, so getByValue(60) yields INTERVAL_60 while
     * getByCode(60) yields INTERVAL_10.
     */
    public static IntervalType getByValue(int value) {
        IntervalType response = null;
        for (IntervalType current : IntervalType.values()) {
            if (current.getValue() == value) {
                response = current;
                break;
            }
        }
        return (response == null ? INTERVAL_10 : response);
    }

    @Override
    public String toString() {
        // Fills the with_interval resource with the value as text, for example "30" for
        // INTERVAL_30.
        return Util.getString(R.string.with_interval, String.valueOf(mValue));
    }
}
