/*
 * Progress bar that paints two filled shapes in the accent color: a solid bar from the left edge
 * up to a start percent, and a pulsing bar from there to an end percent. setRange stores the
 * percents, rebuilds both paths and restarts an endless alpha animation. The animation redraws on
 * each frame. The paths are rebuilt again on layout, because they depend on the view's width and
 * height. The animator is cancelled on detach and started again on attach.
 */
package com.zentano.sdk.ui.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.zentano.sdk.R;

public class AnimatedProgressBar extends ProgressBar {
    /**
     * Rebuilt by updatePaths, which must run before onDraw because onDraw uses both paths without
     * a null check.
     */
    private Path pulsePath, basePath;
    private int startPercent;
    private int endPercent;
    private Paint pulsePaint, basePaint;
    private ValueAnimator pulseAnimator;

    private void initPaints() {
        int color = ContextCompat.getColor(getContext(), R.color.zn__accent_color);
        pulsePaint = new Paint();
        pulsePaint.setStyle(Paint.Style.FILL);
        pulsePaint.setColor(color);
        pulsePaint.setAlpha(255);
        basePaint = new Paint();
        basePaint.setStyle(Paint.Style.FILL);
        basePaint.setColor(color);
    }

    private void startAnimation() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        // The alpha runs from 0 to 255 over 700 ms, then reverses without end, so the pulsing bar
        // fades in and out.
        ValueAnimator anim = ValueAnimator.ofInt( 0, 255);
        pulseAnimator = anim;
        anim.setDuration(700);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.start();

        // The listener reads the animated alpha into pulsePaint and calls invalidate, so each
        // frame repaints with the new alpha.
        anim.addUpdateListener(animation -> {
            pulsePaint.setAlpha((int) animation.getAnimatedValue());
            invalidate();
        });
    }

    /**
     * The values are percents of the width; the base progress is set to the start value.
     */
    public void setRange(int from, int to) {
        startPercent = from;
        endPercent = to;
        super.setProgress(from);
        updatePaths();
        invalidate();
        startAnimation();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The pulse is drawn first so that the solid bar, drawn after it, covers the part of the
        // pulse that updatePaths extends under it.
        canvas.drawPath(pulsePath, pulsePaint);
        canvas.drawPath(basePath, basePaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updatePaths();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This restarts an animator that onDetachedFromWindow cancelled, since a cancelled
        // animator is no longer started.
        if (pulseAnimator != null && !pulseAnimator.isStarted()) {
            pulseAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    public AnimatedProgressBar(Context context) {
        super(context);
        initPaints();
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * The pulsing path covers startPercent..endPercent of the width, the solid path everything before it.
     */
    private void updatePaths() {
        // The width is multiplied before dividing so that integer math keeps precision: width 200
        // with 30 and 60 gives startX 60 and endX 120.
        int startX = getWidth() * startPercent / 100;
        int endX = getWidth() * endPercent / 100;
        int h = getHeight();

        RectF r1 = new RectF();
        r1.top = 0;
        r1.bottom = getHeight();
        r1.left = startX;
        r1.right = endX;

        RectF r2 = new RectF();
        r2.top = 0;
        r2.bottom = getHeight();
        r2.left = 0;
        r2.right = startX;

        // With start 0 the solid rectangle has no width, so the pulse alone gets all four corners
        // rounded.
        if (startPercent == 0) {
            pulsePath = buildRoundedPath(r1, h, h, h, h);
            basePath = buildRoundedPath(r2, 0, 0, 0, 0);
        } else {
            // The pulse is pushed left by one height under the solid bar. With height 10 its left
            // edge moves from 60 to 50, so the solid bar's rounded right end sits over pulse color
            // and leaves no gap.
            r1.left -= h;
            pulsePath = buildRoundedPath(r1,0, h, h, 0);
            basePath = buildRoundedPath(r2, h, h, h, h);
        }
    }

    /**
     * Builds a rectangle path whose corners are rounded with quadratic curves; negative sizes count as 0.
     */
    public static Path buildRoundedPath(RectF r, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        Path path = new Path();
        topLeft = topLeft < 0 ? 0 : topLeft;
        topRight = topRight < 0 ? 0 : topRight;
        bottomLeft = bottomLeft < 0 ? 0 : bottomLeft;
        bottomRight = bottomRight < 0 ? 0 : bottomRight;
        // Each corner value is halved. With height 10 and all corners 10, the curves reach 5 px in
        // from each edge and meet at mid-height, which gives round ends.
        path.moveTo(r.left + topLeft / 2, r.top);
        path.lineTo(r.right - topRight / 2, r.top);
        path.quadTo(r.right, r.top, r.right, r.top + topRight / 2);
        path.lineTo(r.right, r.bottom - bottomRight / 2);
        path.quadTo(r.right, r.bottom, r.right - bottomRight / 2, r.bottom);
        path.lineTo(r.left + bottomLeft / 2, r.bottom);
        path.quadTo(r.left, r.bottom, r.left, r.bottom - bottomLeft / 2);
        path.lineTo(r.left, r.top + topLeft / 2);
        path.quadTo(r.left, r.top, r.left + topLeft / 2, r.top);
        path.close();
        return path;
    }
}
