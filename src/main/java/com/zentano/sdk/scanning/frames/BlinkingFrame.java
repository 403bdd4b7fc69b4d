/*
 * Draws a stroked rectangular border over a FrameLayout's children and makes it flash between an
 * idle and an active color. startFrameBlinking arms a one-second hold timer and starts a 100 ms
 * tick that toggles the highlight while the blinking flag stays set. When the hold timer clears
 * the flag, the next tick leaves the border unhighlighted and drops its handler. Each highlight
 * change discards the cached border bitmap, so the next draw rebuilds it in the current color and
 * lets subclasses add to it through onDrawBorder.
 */
package com.zentano.sdk.scanning.frames;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.Logger;
import com.zentano.sdk.imaging.ViewUtils;

public abstract class BlinkingFrame extends FrameLayout {
    /**
     * Read by every tick: true keeps toggling, false makes the next tick reset the highlight and
     * end the chain.
     */
    private boolean blinking;
    /**
     * Non-null only while a tick is pending, which is how startBlinking avoids starting a second
     * tick chain.
     */
    private Handler blinkHandler;
    /**
     * Holds the pending task that clears the blinking flag once the hold period ends.
     */
    private Handler holdHandler;

    private boolean highlighted;
    /**
     * Cached border image, drawn as-is until it is cleared or the view size no longer matches.
     */
    private Bitmap borderBitmap;

    private int idleColor;
    private int activeColor;

    public BlinkingFrame(Context context) {
        super(context);
        loadColors();
    }

    private void loadColors() {
        activeColor = ContextCompat.getColor(getContext(), R.color.zn__frame_border_activated);
        idleColor = ContextCompat.getColor(getContext(), R.color.zn__frame_border_idle);
    }

    private void cancelBlinkTick() {
        blinking = false;
        if (blinkHandler != null) {
            blinkHandler.removeCallbacksAndMessages(null);
            blinkHandler = null;
        }
    }

    private void cancelHoldTask() {
        if (holdHandler != null) {
            holdHandler.removeCallbacksAndMessages(null);
            holdHandler = null;
        }
    }

    // keeps the frame blinking for one more second
    private void extendBlink() {
        cancelHoldTask();
        // Each call replaces the pending hold task, so repeated calls push the end one second past
        // the latest call. For example, calls at 0 s and 0.8 s stop blinking at about 1.8 s.
        holdHandler = new Handler();
        holdHandler.postDelayed(() -> blinking = false, 1000);
    }

    // toggles the highlight every 100 ms until blinking stops
    private void scheduleBlinkTick() {
        blinkHandler = new Handler();
        // new Handler() binds to the calling thread's looper, so the tick runs on the thread that
        // started blinking.
        blinkHandler.postDelayed(() -> {
            if (blinking) {
                setHighlighted(!highlighted);
                scheduleBlinkTick();
            } else {
                setHighlighted(false);
                blinkHandler = null;
            }
        }, 100);
    }

    private void startBlinking() {
        blinking = true;
        // If a tick is already pending, only the flag is refreshed and the running chain
        // continues.
        if (blinkHandler == null) {
            setHighlighted(true);
            scheduleBlinkTick();
        }
    }

    private void stopBlinking() {
        cancelBlinkTick();
        cancelHoldTask();
        blinking = false;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawBorder(canvas);
    }

    public void stopFrameBlinking() {
        // The highlight is set before the timers are cancelled, so the border stays in the active
        // color with no later tick to reset it.
        setHighlighted(true);
        stopBlinking();
    }

    public void startFrameBlinking() {
        Logger.debug(this, "startFrameBlinking");
        extendBlink();
        startBlinking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels both handlers so no tick or hold task runs after the view leaves the window.
        stopBlinking();
    }

    public BlinkingFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors();
    }

    protected void drawBorder(Canvas canvas) {
        // The cached bitmap is rebuilt after setHighlighted clears it or when the view size changes.
        if (borderBitmap == null || borderBitmap.getWidth() != getWidth()
                || borderBitmap.getHeight() != getHeight()) {
            borderBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas drawCanvas = new Canvas(borderBitmap);

            float strokeSize = getResources().getDimension(R.dimen.zn__frame_border_size);

            // The left and top edges use the truncated half stroke and the right and bottom edges
            // use the rounded one. For a 5 px stroke this gives a rectangle from 2,2 to
            // width-3,height-3.
            int inset = (int) (strokeSize / 2);
            int outset = Math.round(strokeSize / 2);
            Rect rect = new Rect(inset, inset, getWidth() - outset, getHeight() - outset);

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeSize);
            paint.setColor(highlighted ? activeColor : idleColor);
            drawCanvas.drawRect(rect, paint);

            // Subclasses receive the same bitmap canvas and the already configured stroke paint,
            // so anything they draw is cached with the border.
            onDrawBorder(drawCanvas, paint, highlighted);
        }
        canvas.drawBitmap(borderBitmap, 0, 0, null);
    }

    /**
     * Empty hook, package-private, called only when the bitmap is rebuilt.
     */
    void onDrawBorder(Canvas canvas, Paint paint, boolean highlighted) {
    }

    public BlinkingFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadColors();
    }

    void setHighlighted(boolean highlighted) {
        // Clearing the cache first forces drawBorder to rebuild it in the new color on the next
        // draw.
        borderBitmap = null;
        this.highlighted = highlighted;
        ViewUtils.runOnUiThread(this::invalidate);
    }
}
