/*
 * Converts between bitmaps and byte arrays: one direction copies the bitmap's raw pixel memory,
 * the other decodes encoded image bytes through BitmapFactory.
 */
package com.solrelor.register.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.nio.ByteBuffer;

public class ImageUtil {
    
    public static byte[] bitmapToByteArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // Sized as row stride times height, covering the whole pixel buffer including any row
        // padding.
        ByteBuffer bb = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(bb);
        return bb.array();
    }
    
    public static Bitmap byteArrayToBitmap(byte[] byteArray) {
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }
}
