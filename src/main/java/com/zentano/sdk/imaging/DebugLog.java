package com.zentano.sdk.imaging;

public class DebugLog {

    /** A debug line tagged zn.DebugLog, written as Logger.log writes it (only while debugging). */
    public static void log(String prefix, String message) {
        Logger.log(new DebugLog(), prefix.isEmpty() ? message : prefix + ": " + message);
    }
}
