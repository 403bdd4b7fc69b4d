/*
 * Two priorities, each keyed by an integer code.
 */
package com.solrelor.register.components.enums;

public enum Priority {
    PRIORITY_REMOTE(0),
    PRIORITY_LOCAL(1);

    private final int mCode;

    Priority(int code) {
        mCode = code;
    }

    public int getCode () {
        return mCode;
    }

    public static Priority getByCode (int code) {
        Priority result = null;
        for (Priority priority : values()) {
            if (priority.getCode() == code) {
                result = priority;
                break;
            }
        }
        // Any code other than 0 or 1 resolves to PRIORITY_LOCAL, so the lookup never returns null.
        if (result == null) {
            result = Priority.PRIORITY_LOCAL;
        }
        return result;
    }
}
