package com.zentano.sdk.imaging;

public class ExifHelper {
    public Object rotationDegrees;

    public static Object getRotationDegrees(byte[] a0) {
        return null;
    }
}
