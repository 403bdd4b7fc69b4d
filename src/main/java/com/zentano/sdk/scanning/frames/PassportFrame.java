package com.zentano.sdk.scanning.frames;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The outline of a passport's data page: the photo on the left, the machine-readable lines below. */
public class PassportFrame extends BlinkingFrame {

    public PassportFrame(Context context) {
        super(context);
    }

    @Override
    void onDrawBorder(Canvas canvas, Paint paint, boolean highlighted) {
        float w = canvas.getWidth(), h = canvas.getHeight();
        canvas.drawRect(w * 0.05f, h * 0.15f, w * 0.33f, h * 0.7f, paint);
        canvas.drawLine(w * 0.05f, h * 0.82f, w * 0.95f, h * 0.82f, paint);
        canvas.drawLine(w * 0.05f, h * 0.9f, w * 0.95f, h * 0.9f, paint);
    }
}
