package com.zentano.sdk.imaging;

import android.content.Context;
import android.graphics.Bitmap;

public class BitmapTransforms {

    public static Object calculateInSampleSize(Options a0, int a1, int a2) {
        return null;
    }

    public static Object createTextDrawable(Context a0, String a1, boolean a2) {
        return null;
    }

    public static Object decode(byte[] a0) {
        return null;
    }

    public static Object rotate(Bitmap a0, int a1) {
        return null;
    }

    public static Object scaleDrawable(Context a0, Drawable a1, int a2) {
        return null;
    }

    public static Object scaleToHeight(Bitmap a0, int a1) {
        return null;
    }

    public static Object scaleToWidth(Bitmap a0, int a1) {
        return null;
    }

    public static Object toBitmap(byte[] a0, int a1, int a2) {
        return null;
    }
}
