package com.zentano.sdk.task;

public class ImageData {

    public ImageData(byte[] a0, String a1) {
    }

    public static Object execute(Runnable a0) {
        return null;
    }
}
