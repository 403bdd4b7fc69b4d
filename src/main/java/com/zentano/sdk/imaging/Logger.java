package com.zentano.sdk.imaging;

import android.util.Log;

/**
 * SDK log, tagged with the caller's class. Debug and info lines are written only when debugging
 * was turned on through the builder; errors always are.
 */
public class Logger {
    private static boolean debugging;

    public static void setDebugging(boolean value) {
        debugging = value;
    }

    private static String tag(Object caller) {
        return "zn." + (caller == null ? "?" : caller.getClass().getSimpleName());
    }

    public static void log(Object caller, String message) {
        if (debugging) Log.d(tag(caller), message);
    }

    public static void debug(Object caller, String message) {
        log(caller, message);
    }

    public static void info(Object caller, String message) {
        if (debugging) Log.i(tag(caller), message);
    }

    public static void logInfo(Object caller, String message) {
        info(caller, message);
    }

    public static void error(Object caller, Throwable error) {
        Log.e(tag(caller), String.valueOf(error.getMessage()), error);
    }

    public static void logError(Object caller, Throwable error) {
        error(caller, error);
    }
}
