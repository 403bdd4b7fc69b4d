/*
 * Draws a translucent black layer over its child views with a see-through window cut where a
 * target view sits, optionally outlined by a border. The layer is rendered into a cached bitmap in
 * dispatchDraw and reused; invalidate, onLayout and setInnerView drop the cache so the next draw
 * rebuilds it against current positions. The target comes from the innerFrame attribute, looked up
 * by id from the root view, or from setInnerView, and the window shape and border come from
 * attributes or setters.
 */
package com.zentano.sdk.scanning;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.Logger;

public class OverlayView extends LinearLayout {

    private View innerView;
    private int innerFrameId;
    private Bitmap overlayBitmap;
    private Paint overlayPaint;
    private Paint borderPaint;
    private Paint clearPaint;
    private float borderWidth;
    private int borderColor;
    private Shape shape = Shape.RECTANGLE;
    private boolean drawBorder;

    public OverlayView(Context context) {
        super(context);
        initPaints();
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initPaints();
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initPaints();
    }

    /**
     * Reads the target view id, the window shape and whether to draw a border; the shape integer
     * indexes Shape.values(), so 0 is RECTANGLE and 1 is OVAL, and a value outside that range
     * throws.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.OverlayView);
        try {
            if (attributes.hasValue(R.styleable.OverlayView_innerFrame)) {
                innerFrameId = attributes.getResourceId(R.styleable.OverlayView_innerFrame, -1);
            }
            if (attributes.hasValue(R.styleable.OverlayView_overlayShape)) {
                shape = OverlayView.Shape.values()[attributes.getInteger(R.styleable.OverlayView_overlayShape, 0)];
            }
            if (attributes.hasValue(R.styleable.OverlayView_needBorder)) {
                drawBorder = attributes.getBoolean(R.styleable.OverlayView_needBorder, false);
            }
        } finally {
            attributes.recycle();
        }
    }

    private void initPaints() {
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(Color.argb(153, 0, 0, 0)); // 60% alpha black
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setAntiAlias(true);
        // SRC_OUT keeps the source only where the destination is transparent; with a fully
        // transparent source color, drawing with this paint wipes covered pixels to alpha 0, which
        // punches the window out of the dark layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        clearPaint.setColor(Color.argb(0, 0, 0, 0));


        borderColor = ContextCompat.getColor(getContext(), R.color.zn__frame_border_idle);
        borderWidth = getResources().getDimension(R.dimen.zn__frame_border_size);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the overlay bitmap covers them.
        super.dispatchDraw(canvas);

        if (overlayBitmap == null) {
            createOverlayBitmap();
        }

        // createOverlayBitmap may leave the cache null when no target view is found; then nothing
        // is drawn and the next draw tries again.
        if (overlayBitmap != null) {
            canvas.drawBitmap(overlayBitmap, 0, 0, null);
        }
    }

    @Override
    public void invalidate() {
        overlayBitmap = null;
        super.invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        overlayBitmap = null;
    }

    private void createOverlayBitmap() {
        overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas overlayCanvas = new Canvas(overlayBitmap);
        overlayCanvas.drawRect(new RectF(0, 0, getWidth(), getHeight()), overlayPaint);

        // The target is resolved by id from the root view once and then kept.
        if (innerFrameId != -1 && innerView == null) {
            innerView = getRootView().findViewById(innerFrameId);
        }

        if (innerView != null) {
            Logger.log(this, "Windows height = " + getHeight());

            int innerTop = innerView.getTop();
            int innerBottom = innerView.getBottom();

            // Translate the inner view's vertical bounds into this view's parent coordinates
            ViewParent parent = getParent();
            ViewParent innerParent = innerView.getParent();

            // Each ancestor's top is added until the walk meets this view's parent; a target at
            // top 40 inside a container at top 200 under that parent gives innerTop 240. Only
            // vertical offsets are added, so left and right are used as the target reports them.
            // If the chain ends without meeting that parent, the method returns with the fully
            // dark bitmap already cached and no window.
            while (parent != innerParent) {
                if (innerParent == null) {
                    return;
                }
                innerTop += ((View) innerParent).getTop();
                innerBottom += ((View) innerParent).getTop();
                innerParent = innerParent.getParent();
            }

            RectF windowRect = new RectF(innerView.getLeft(), innerTop, innerView.getRight(), innerBottom);
            drawShape(overlayCanvas, windowRect, clearPaint, shape);
            if (drawBorder) {
                RectF borderRect = new RectF();
                // The border is inset by half the stroke width so the stroke stays inside the
                // window: with a 4 px stroke and a window from 0 to 100, the rect runs 2 to 98 and
                // the stroke covers 0 to 100.
                borderRect.left = windowRect.left + borderWidth / 2;
                borderRect.top = windowRect.top + borderWidth / 2;
                borderRect.right = windowRect.right - borderWidth / 2;
                borderRect.bottom = windowRect.bottom - borderWidth / 2;
                drawShape(overlayCanvas, borderRect, borderPaint, shape);
            }

        } else {
            // With no target the cache stays empty, so no overlay is drawn until a target
            // resolves.
            overlayBitmap = null;
        }
    }

    private void drawShape(Canvas canvas, RectF rect, Paint paint, OverlayView.Shape shape) {
        switch (shape) {
            case RECTANGLE:
                canvas.drawRect(rect, paint);
                break;
            case OVAL:
                canvas.drawOval(rect, paint);
                break;
        }
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * Like setShape, this does not drop the cached bitmap; the change shows once invalidate, a
     * layout pass or setInnerView clears it.
     */
    public void setDrawBorder(boolean drawBorder) {
        this.drawBorder = drawBorder;
    }

    /**
     * Replaces any id-based target, clears the cache and requests layout so the window follows the
     * new view.
     */
    public void setInnerView(View innerView) {
        this.innerView = innerView;
        overlayBitmap = null;
        requestLayout();
    }

    public void setShape(OverlayView.Shape shape) {
        this.shape = shape;
    }

    public enum Shape {
        RECTANGLE,
        OVAL
    }
}
