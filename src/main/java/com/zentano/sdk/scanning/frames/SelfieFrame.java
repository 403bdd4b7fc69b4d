/*
 * Selfie capture frame that inflates a layout holding a success image, a title, tips text and an
 * eyes holder, and switches among them on top of BlinkingFrame's border. showTitle shows the title
 * and the tips (unless hidden) over an idle border. stopFrameBlinking and showEyes both stop
 * blinking with the border highlighted and show the success image; they differ only in whether the
 * eyes holder is visible. Title and tips text come from styled attributes when the frame is
 * inflated from XML. Hiding the tips also suppresses the whole border.
 */
package com.zentano.sdk.scanning.frames;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentano.sdk.R;
import com.zentano.sdk.imaging.StringResolver;
import com.zentano.sdk.imaging.ViewUtils;

public class SelfieFrame extends BlinkingFrame {
    private ImageView successImage;
    private TextView titleView;
    private TextView tipsView;
    private View eyesHolder;
    private int titleRes;
    private int tipsRes;
    private boolean tipsHidden;
    /**
     * Must exist before initViews runs, because initViews resolves titleRes and tipsRes through
     * it.
     */
    private StringResolver textResolver;

    public SelfieFrame(Context context) {
        super(context);
        textResolver = new StringResolver(getContext());
        initViews();
    }

    /**
     * The attribute constructors create the resolver here instead of in the constructor body,
     * before calling initViews.
     */
    private void readAttributes(AttributeSet attrs) {
        textResolver = new StringResolver(getContext());

        TypedArray a;
        a = getContext().obtainStyledAttributes(attrs, R.styleable.SelfieFrame, 0, 0);
        if (a != null) {
            try {
                // An attribute that is absent leaves 0 as the resource id.
                titleRes = a.getResourceId(R.styleable.SelfieFrame_title_text, 0);
                tipsRes = a.getResourceId(R.styleable.SelfieFrame_tips_text, 0);
            } finally {
                // Recycled in finally so the TypedArray is released even if reading fails.
                a.recycle();
            }
        }
    }

    public void setTipsHidden(boolean tipsHidden) {
        this.tipsHidden = tipsHidden;
        // tipsView is always present here, because every constructor inflates the layout first.
        tipsView.setVisibility(tipsHidden ? INVISIBLE : VISIBLE);
        ViewUtils.runOnUiThread(this::invalidate);
    }

    @Override
    public void stopFrameBlinking() {
        super.stopFrameBlinking();

        successImage.setVisibility(VISIBLE);
        tipsView.setVisibility(INVISIBLE);
        titleView.setVisibility(INVISIBLE);
        eyesHolder.setVisibility(INVISIBLE);
    }

    public void showTitle() {
        // This only resets the highlight flag; it does not cancel a running blink, which keeps
        // toggling it.
        setHighlighted(false);
        successImage.setVisibility(INVISIBLE);
        tipsView.setVisibility(tipsHidden ? INVISIBLE : VISIBLE);
        titleView.setVisibility(VISIBLE);
        eyesHolder.setVisibility(INVISIBLE);
    }

    public void showEyes() {
        // Calls the base method directly and skips this class's override, which would hide the
        // eyes holder.
        super.stopFrameBlinking();

        successImage.setVisibility(VISIBLE);
        tipsView.setVisibility(INVISIBLE);
        titleView.setVisibility(INVISIBLE);
        eyesHolder.setVisibility(VISIBLE);
    }

    public SelfieFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public void setTitle(int resId) {
        titleRes = resId;
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTips(int resId) {
        tipsRes = resId;
        if (tipsView != null) {
            tipsView.setText(resId);
        }
    }

    /**
     * Unlike the resource overload, this leaves titleRes unchanged.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public SelfieFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    @Override
    protected void drawBorder(Canvas canvas) {
        // While tips are hidden, no border is drawn at all.
        if (!tipsHidden) {
            super.drawBorder(canvas);
        }
    }

    private void initViews() {
        // Inflating with this as the root attaches the children, so the findViewById calls below
        // resolve against them.
        inflate(getContext(), R.layout.zn__view_selfie_frame_layout, this);
        successImage = findViewById(R.id.idntSelfieFrameSuccess);
        titleView = findViewById(R.id.idntSelfieFrameTitle);
        tipsView = findViewById(R.id.idntSelfieFrameTips);
        eyesHolder = findViewById(R.id.idntEyesHolder);

        successImage.setVisibility(INVISIBLE);
        titleView.setText(textResolver.resolve(titleRes));
        tipsView.setText(textResolver.resolve(tipsRes));
    }
}
