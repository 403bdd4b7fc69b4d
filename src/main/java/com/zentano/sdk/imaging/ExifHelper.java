package com.zentano.sdk.imaging;

public class ExifHelper {
    public int rotationDegrees;

    public static int getRotationDegrees(byte[] a0) {
        return 0;
    }
}
