/*
 * A horizontal row of two text views, a hint and a value, configured from the
 * TwoLineHorizontalTextView attributes. The constructor first reads the attributes into fields,
 * then inflates the layout from getLayoutRes and binds both views, and then initStyle applies the
 * stored appearances and texts. The default appearances and the layout are protected hooks, so a
 * subclass can change them without touching the constructor.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;

public class MarkingStatusView extends LinearLayout {

    @BindView(R.id.hintText) protected TextView mHintText;
    @BindView(R.id.valueText) protected TextView mValueText;

    /**
     * These hold the attribute values only until initStyle copies them into the views; later
     * setters write to the views directly.
     */
    private String mHint;
    private String mValue;

    private int hintAppearanceStyleRes = 0;
    private int textAppearanceStyleRes = 0;

    public MarkingStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes must be read before initStyle uses them, and views must be bound before it
        // touches them, which fixes this order.
        checkStyle(context, attrs);

        // getLayoutRes and the default-appearance hooks are called from this constructor, so a
        // subclass override runs before that subclass's own field initializers.
        inflate(context, getLayoutRes(), this);
        ButterKnife.bind(this, this);

        initStyle();

        setOrientation(HORIZONTAL);
    }

    public MarkingStatusView(Context context) {
        this(context, null);
    }

    public MarkingStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void initStyle() {
        // Long hints stop at four lines, with an ellipsis at the end.
        mHintText.setMaxLines(4);
        mHintText.setEllipsize(TextUtils.TruncateAt.END);

        setHintTextAppearance(hintAppearanceStyleRes);
        setTextAppearance(textAppearanceStyleRes);

        setHint(mHint);
        setText(mValue);
    }

    protected void checkStyle(Context context, AttributeSet attrs) {
        TypedArray style = context.getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.TwoLineHorizontalTextView,
                        0, 0
                );

        try {
            // Index 1 is the hint and index 0 is the value; either one is null when its attribute
            // is absent.
            mHint = style.getString(1);
            mValue = style.getString(0);
            // A missing appearance attribute falls back to the overridable default, so a subclass
            // default applies only when the XML sets none.
            hintAppearanceStyleRes = style.getResourceId(
                    2,
                    getDefaultHintAppearance()
            );

            textAppearanceStyleRes = style.getResourceId(
                    3,
                    getDefaultTextAppearance()
            );
        } finally {
            style.recycle();
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public void setHint(int resId) {
        mHintText.setText(resId);
    }

    public void setText(int resId) {
        mValueText.setText(resId);
    }

    public void setHint(String text) {
        mHintText.setText(text);
    }

    public void setText(String text) {
        mValueText.setText(text);
    }

    public void setTextLeft(String text) {
        setHint(text);
    }

    public void setTextRight(String text) {
        setText(text);
    }

    public TextView getHintText() {
        return mHintText;
    }

    public TextView getValueText() {
        return mValueText;
    }

    public void setHintTextAppearance(@StyleRes int appearanceStyle) {
        TextViewCompat.setTextAppearance(mHintText, appearanceStyle);
    }

    public void setTextAppearance(@StyleRes int appearanceStyle) {
        TextViewCompat.setTextAppearance(mValueText, appearanceStyle);
    }

    /**
     * Returns default style for hint
     * Override this for set default style parameters.
     */
    @StyleRes
    protected int getDefaultHintAppearance() {
        return R.style.App_TextView_TwoLine_Hint;
    }

    /**
     * Returns default style for text
     * Override this for set default style parameters.
     */
    @StyleRes
    protected int getDefaultTextAppearance() {
        return R.style.App_TextView_TwoLine_Text;
    }

    @LayoutRes
    protected int getLayoutRes() {
        return R.layout.view_two_line_text_horizontal;
    }
}
