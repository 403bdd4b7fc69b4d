/*
 * Static picture helpers. toBitmap turns an NV21 camera frame into a bitmap by compressing it to
 * JPEG and decoding the result through decode. rotate and the scale methods return the very same
 * bitmap when no change is needed, and a new bitmap otherwise. scaleDrawable and
 * createTextDrawable draw into fresh ARGB_8888 bitmaps and wrap them as BitmapDrawables.
 */
package com.zentano.sdk.imaging;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/** Picture helpers: decoding, camera frames to bitmaps, rotating, scaling, text pictures. */
public class BitmapTransforms {

    /** The largest power of two that keeps the picture at least as large as asked. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int sample = 1;
        // options.outWidth and outHeight must already hold the source size. The loop doubles while
        // the halved size still meets both limits. For example, 4000x3000 against 1000x1000:
        // 2000x1500 passes, 1000x750 fails on height, so the result is 2.
        while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        return sample;
    }

    public static Bitmap decode(byte[] data) {
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    /** An NV21 camera frame as a bitmap. */
    public static Bitmap toBitmap(byte[] nv21, int width, int height) {
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole frame is encoded at JPEG quality 90 and decoded again, so the returned bitmap
        // carries that lossy compression.
        image.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        return decode(out.toByteArray());
    }

    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        // Any multiple of 360, including 0 and -360, returns the input object itself rather than a
        // copy.
        if (degrees % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleToWidth(Bitmap bitmap, int maxWidth) {
        if (bitmap.getWidth() <= maxWidth) return bitmap;
        // The height keeps the aspect ratio in integer arithmetic. For example, 3000x4000 scaled
        // to width 1000 gives 4000*1000/3000 = 1333 after truncation.
        return Bitmap.createScaledBitmap(bitmap, maxWidth, bitmap.getHeight() * maxWidth / bitmap.getWidth(), true);
    }

    public static Bitmap scaleToHeight(Bitmap bitmap, int maxHeight) {
        if (bitmap.getHeight() <= maxHeight) return bitmap;
        // The same as scaleToWidth with the axes swapped; a picture already within the limit is
        // returned unchanged.
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxHeight / bitmap.getHeight(), maxHeight, true);
    }

    /** The drawable drawn at the given size in pixels. */
    public static Drawable scaleDrawable(Context context, Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounding the drawable to the full square makes it fill the size-by-size bitmap,
        // stretched if its own shape differs.
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /** A small picture of the text, bold or not, in the theme's text colour (it stands on the theme's background). */
    public static Drawable createTextDrawable(Context context, String text, boolean bold) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TypedArray theme = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        // Falls back to black when the theme has no textColorPrimary. recycle releases the
        // TypedArray once the colour has been read.
        paint.setColor(theme.getColor(0, Color.BLACK));
        theme.recycle();
        paint.setTextSize(ViewUtils.dpToPx(context, 14));
        paint.setFakeBoldText(bold);
        // The width is the measured text advance and the height the ascent-to-descent span. Each
        // is at least 1, so createBitmap never gets a zero size, for example with empty text.
        int width = Math.max(1, (int) paint.measureText(text)), height = Math.max(1, (int) (paint.descent() - paint.ascent()));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so a baseline at -ascent puts the tallest glyphs at the top edge.
        new Canvas(bitmap).drawText(text, 0, -paint.ascent(), paint);
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }
}
