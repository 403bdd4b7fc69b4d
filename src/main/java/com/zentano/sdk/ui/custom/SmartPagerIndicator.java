/*
 * Draws a row of page dots: the current page's dot is filled and the others are drawn as outlines,
 * with colours that XML can override. setCount derives the content width from the number of dots,
 * and updateLayoutParams, which runs on attach, sizes the view to that width. onDraw places the
 * dots by stepping across the content width. After attach, setCount does not resize the view until
 * updateLayoutParams is called again.
 */
package com.zentano.sdk.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.ViewUtils;

public class SmartPagerIndicator extends View {

    /**
     * Pixel sizes set in initialize; contentWidth stays 0 until setCount is called, and then no
     * dots are drawn.
     */
    private float dotRadius,
            contentWidth,
            activeDotRadius,
            spacing;

    private Paint strokePaint;
    private Paint fillPaint;

    private int currentPage = 0;
    private int emptyColor = Color.parseColor("#979797");
    private int filledColor = Color.parseColor("#2094FA");

    private boolean attached;

    public SmartPagerIndicator(Context context) {
        super(context);
        initialize(context);
    }

    public SmartPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before initialize, which copies the colours into the paints.
        applyAttributes(context, attrs);
        initialize(context);
    }

    public SmartPagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
        initialize(context);
    }

    private void applyAttributes(Context context, AttributeSet attrs){
        if(attrs == null)
            return;

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.SmartPagerIndicator, 0, 0);

        try {
            if(attr.hasValue(R.styleable.SmartPagerIndicator_empty))
                emptyColor = Color.parseColor(attr.getString(R.styleable.SmartPagerIndicator_empty));
            if(attr.hasValue(R.styleable.SmartPagerIndicator_filled))
                filledColor = Color.parseColor(attr.getString(R.styleable.SmartPagerIndicator_filled));
        } finally {
            attr.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
        updateLayoutParams();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float startX = activeDotRadius + spacing,
                centerY = getHeight() / 2f;

        int drawOrder = 0;

        // Each step is one active diameter plus spacing, and the loop stops at contentWidth. For
        // example, 3 pages with a 6.5px active radius and 10px spacing give a contentWidth of 69
        // and dots at 16.5, 39.5 and 62.5.
        for(float x = startX;
            x < contentWidth;
            x += activeDotRadius * 2 + spacing) {

            // Only the dot whose index equals currentPage is filled, so a page index out of range
            // fills none.
            boolean active = drawOrder == currentPage;

            canvas.drawCircle(x, centerY, active ? activeDotRadius : dotRadius, active ? fillPaint : strokePaint);
            drawOrder++;
        }
    }

    public void setCount(int count){

        float newWidth = activeDotRadius * 2 * count + spacing * count;
        // Only stores the width; it neither redraws nor changes the layout params.
        if(Float.compare(contentWidth, newWidth) != 0) {
            contentWidth = newWidth;
        }
    }

    /**
     * Does nothing until attached. The cast truncates the radius before doubling, so a 6.5px
     * radius gives a height of 12px plus 2dp.
     */
    public void updateLayoutParams(){
        if(!attached)
            return;

        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) contentWidth;
        params.height = (int) activeDotRadius * 2 + ViewUtils.dpToPx(getContext(), 2f);
        setLayoutParams(params);
    }

    public void setPage(int currentPage) {
        this.currentPage = currentPage;
        // Redraws without a new layout pass.
        invalidate();
    }

    private void initialize(Context context) {

        activeDotRadius = ViewUtils.dpToPx(context, 6.5f);
        dotRadius = ViewUtils.dpToPx(context, 6f);
        spacing = ViewUtils.dpToPx(context, 10f);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(ViewUtils.dpToPx(getContext(), 0.9f));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(emptyColor);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(filledColor);
    }
}
