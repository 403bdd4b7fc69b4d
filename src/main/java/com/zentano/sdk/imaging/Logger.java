package com.zentano.sdk.imaging;

public class Logger {
    public static void error(Object caller, Throwable error) {
        Logger2.error(caller, error);
    }
}
