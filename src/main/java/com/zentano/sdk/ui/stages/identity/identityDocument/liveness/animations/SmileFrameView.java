package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

/** A mouth widening into a smile. */
public class SmileFrameView extends AnimatedFrameView.FrameAnimation {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmileFrameView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() * 0.65f, w = getWidth() * (0.1f + 0.15f * phase);
        canvas.drawArc(new RectF(cx - w, cy - w / 2, cx + w, cy + w / 2), 0, 180, false, paint);
    }
}
