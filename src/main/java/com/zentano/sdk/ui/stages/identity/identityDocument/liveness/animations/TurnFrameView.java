package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.animations;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.FacePosition;
import com.zentano.sdk.ui.stages.identity.identityDocument.liveness.frames.AnimatedFrameView;

/** An arrow moving from the centre towards the side the head should turn to. */
public class TurnFrameView extends AnimatedFrameView.Animation {
    private final FacePosition position;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TurnFrameView(Context context, FacePosition position) {
        super(context);
        this.position = position;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(8f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float reach = Math.min(cx, cy) * 0.8f * phase;
        float dx = 0, dy = 0;
        switch (position) {
            case LEFT: dx = -reach; break;
            case RIGHT: dx = reach; break;
            case UP: dy = -reach; break;
            case DOWN: dy = reach; break;
            default: break;
        }
        canvas.drawLine(cx, cy, cx + dx, cy + dy, paint);
        canvas.drawCircle(cx + dx, cy + dy, 12f, paint);
    }
}
