package com.zentano.sdk.imaging;

public class DebugLog {

    /** A debug line tagged zn.DebugLog, written as Logger.log writes it (only while debugging). */
    public static void log(String a0, String a1) {
        Logger.log(new DebugLog(), a0.isEmpty() ? a1 : a0 + ": " + a1);
    }
}
