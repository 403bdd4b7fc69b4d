/*
 * Log severities with integer codes 0 to 6 in rising order; getByCode maps a code back to its
 * constant.
 */
package com.privevex.common.util;

public enum LogLevel {

    UNKNOWN(0),
    VERBOSE(1),
    DEBUG(2),
    INFO(3),
    WARN(4),
    ERROR(5),
    CRITICAL_ERROR(6);

    private final int level;

    LogLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public static LogLevel getByCode(int code) {
        LogLevel result = null;

        for (LogLevel item : values()) {
            if (item.getLevel() == code) {
                result = item;
                break;
            }
        }

        // An unmatched code, e.g. 7, gives UNKNOWN, never null.
        return result != null ? result : UNKNOWN;
    }
}
