package com.zentano.sdk.scanning.frames;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** The outline of an ID card (credit-card shaped, 85.6 x 54 mm): the photo area on the left. */
public class IdCardFrame extends BlinkingFrame {

    public IdCardFrame(Context context) {
        super(context);
    }

    @Override
    void onDrawBorder(Canvas canvas, Paint paint, boolean highlighted) {
        float w = canvas.getWidth(), h = canvas.getHeight();
        canvas.drawRect(w * 0.06f, h * 0.2f, w * 0.32f, h * 0.8f, paint);
    }
}
