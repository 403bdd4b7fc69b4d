/*
 * A simple stopwatch for timing code: beginTimestamp records the start, mark logs the milliseconds
 * elapsed since then, and resetTimestamp returns to the unset state. The start time is one static
 * field, so every caller shares it.
 */
package com.solrelor.register.utils;

import com.privevex.common.util.AppLogger;

public class DebugUtils {
    
    
    /**
     * Sentinel meaning that no start time is recorded.
     */
    private static final int NO_BEGIN_TIMESTAMP = -1;
    
    private static long beginTimestamp = NO_BEGIN_TIMESTAMP;
    
    
    /**
     * Получить timestamp в начале выполнения функции
     */
    public static void beginTimestamp() {
        beginTimestamp = System.currentTimeMillis();
    }
    
    /**
     * Записать метку после некоторого события, после которого необходимо измерить интервал времени
     */
    public static void mark(String mark) {
        // Without a start time, an error is logged and nothing else happens.
        if (beginTimestamp == NO_BEGIN_TIMESTAMP) {
            AppLogger.error("Mark \"" + mark + "\" error, call beginTimestamp() before calling mark()");
            return;
        }
        long now = System.currentTimeMillis();
        // The elapsed time is in milliseconds; the start is kept, so later marks measure from the
        // same point.
        AppLogger.debug("Mark: " + mark + "\nTime: " + (now - beginTimestamp));
    }
    
    public static void resetTimestamp() {
        beginTimestamp = NO_BEGIN_TIMESTAMP;
    }
}
