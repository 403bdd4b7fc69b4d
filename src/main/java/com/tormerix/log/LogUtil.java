package com.tormerix.log;

import android.util.Log;

/**
 * The library's log: every line is tagged with the calling class; a module number picks the
 * channel (ISO 8583, print).
 */
public class LogUtil {

    public static final int LOG_DEFAULT = 0;
    public static final int LOG_8583 = 1;
    public static final int LOG_PRINT = 2;

    public static void si(Class<?> cls, String msg) {
        si(cls, LOG_DEFAULT, msg);
    }

    public static void si(Class<?> cls, int module, String msg) {
        Log.i(cls.getSimpleName(), "[" + module + "] " + msg);
    }

    public static void se(Class<?> cls, int module, String msg) {
        Log.e(cls.getSimpleName(), "[" + module + "] " + msg);
    }
}
