package com.zentano.sdk.imaging;

public class DebugLog {

    public static Object log(String a0, String a1) {
        return null;
    }
}
