/*
 * Combines a hint label, a spinner and a separate arrow image into one view configured from XML
 * attributes. The constructor inflates and binds the children, then reads a hint, a spinner style,
 * an arrow drawable and a dimension and applies them. After that, adapter, selection, listener and
 * enabled state go straight to the inner spinner, which getSpinner also exposes.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.content.res.ResourcesCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.Util;

import org.apache.commons.lang.ArrayUtils;

public class SpinnerWithHintView extends FrameLayout {

    @BindView(R.id.item_spinner_hint)
    CustomFontTextView mItemSpinnerHint;
    @BindView(R.id.item_spinner)
    AppCompatSpinner mItemSpinner;
    @BindView(R.id.custom_arrow_holder)
    ImageView arrowHolder;

    public SpinnerWithHintView(@NonNull Context context) {
        this(context, null);
    }

    public SpinnerWithHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerWithHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_spinner_with_hint, this);
        ButterKnife.bind(this, this);

        // The indices are positions in R.styleable.SpinnerWithHintView. Recycling in finally
        // returns the TypedArray even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SpinnerWithHintView, 0, 0);
        String hint;
        int spinnerStyle;
        int dropdownIcon = 0;
        int arrowWidth = 0;
        try {
            // An absent hint gives null, which TextView shows as empty text.
            hint = a.getString(0);
            spinnerStyle = a.getResourceId(3, 0);
            dropdownIcon = a.getResourceId(1, 0);
            arrowWidth = a.getDimensionPixelSize(2, 0);

        } finally {
            a.recycle();
        }

        setHint(hint);
        // A zero style id means none was given, and the spinner keeps its layout look.
        if (spinnerStyle != 0) {
            setSpinnerStyle(spinnerStyle, context);
        }
        if (dropdownIcon != 0) {
            Drawable drawableSelected = ResourcesCompat.getDrawable(getResources(), dropdownIcon , null);
            arrowHolder.setImageDrawable(drawableSelected);
        }else{
            // INVISIBLE rather than GONE, so the arrow's space stays in the layout.
            arrowHolder.setVisibility(INVISIBLE);
        }
        if(arrowWidth != 0){
            // The dimension is read in pixels but setTextSize(float) takes scaled pixels, so it is
            // divided by scaledDensity; for example, 48 px at a scaledDensity of 2.0 gives 24.
            float arrowDpWidth = arrowWidth / getResources().getDisplayMetrics().scaledDensity;
            mItemSpinnerHint.setTextSize(arrowDpWidth);
        }
    }


    public AppCompatSpinner getSpinner(){
        return mItemSpinner;
    }

    public void setHint(String str) {
        mItemSpinnerHint.setText(str);
    }

    public void setAdapter(SpinnerAdapter adapter) {
        mItemSpinner.setAdapter(adapter);
    }

    public void setSelection(int position) {
        mItemSpinner.setSelection(position);
    }

    public void setSelectionChangeListener(AdapterView.OnItemSelectedListener spinnerListener) {
        mItemSpinner.setOnItemSelectedListener(spinnerListener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling or disabling the wrapper does the same to the inner spinner, so a disabled view
        // also stops the spinner from opening.
        mItemSpinner.setEnabled(enabled);
    }

    /**
     * Applies a style's background and translationX to the spinner. ArrayUtils.indexOf looks up
     * each attribute's position in customStyleAttrs. A background of -1 means the style has none
     * and the current one stays. translationX is always applied, falling back to
     * Util.convertDpToPixel(0).
     */
    private void setSpinnerStyle(int spinnerStyle, Context context) {
        int backgroundResId = -1;
        float dashTranslationX = 0;

        int[] customStyleAttrs = {
                android.R.attr.background,
                android.R.attr.translationX
        };
        TypedArray a = context.obtainStyledAttributes(spinnerStyle, customStyleAttrs);
        try {
            backgroundResId = a.getResourceId(ArrayUtils.indexOf(customStyleAttrs, android.R.attr.background), -1);
            dashTranslationX = a.getDimension(ArrayUtils.indexOf(customStyleAttrs, android.R.attr.translationX), Util.convertDpToPixel(0));
        } finally {
            a.recycle();
        }
        if(backgroundResId != -1){
            mItemSpinner.setBackgroundResource(backgroundResId);
        }
        mItemSpinner.setTranslationX(dashTranslationX);
    }
}
