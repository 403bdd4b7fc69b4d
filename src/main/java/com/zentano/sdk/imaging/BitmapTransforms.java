package com.zentano.sdk.imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory.Options;
import android.graphics.drawable.Drawable;

public class BitmapTransforms {

    public static int calculateInSampleSize(Options a0, int a1, int a2) {
        return 0;
    }

    public static Drawable createTextDrawable(Context a0, String a1, boolean a2) {
        return null;
    }

    public static Bitmap decode(byte[] a0) {
        return null;
    }

    public static Bitmap rotate(Bitmap a0, int a1) {
        return null;
    }

    public static Drawable scaleDrawable(Context a0, Drawable a1, int a2) {
        return null;
    }

    public static Bitmap scaleToHeight(Bitmap a0, int a1) {
        return null;
    }

    public static Bitmap scaleToWidth(Bitmap a0, int a1) {
        return null;
    }

    public static Object toBitmap(byte[] a0, int a1, int a2) {
        return null;
    }
}
