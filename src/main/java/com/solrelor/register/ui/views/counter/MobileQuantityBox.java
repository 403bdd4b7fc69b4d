/*
 * Uses the same layout as the keyboard box, but hides the keyboard view as soon as it is inflated.
 * The count field shows each value the keyboard reports with a unit suffix and passes the double
 * to an optional listener. There is no touch handling, soft-keyboard hiding or input-filter
 * setter. Values come in through setValue, which hands them to the hidden keyboard view. Both
 * shorter constructors chain to the three-argument one, so inflate and bind always run before any
 * setter.
 */
package com.solrelor.register.ui.views.counter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.keyboard.KeyboardView;
import com.solrelor.register.ui.views.keyboard.OnKeyboardChangeListener;
import com.privevex.common.ui.views.customfont.CustomFontEditText;

public class MobileQuantityBox extends FrameLayout
        implements OnKeyboardChangeListener {

    @BindView(R.id.countView) CustomFontEditText mCountView;
    @BindView(R.id.keyboardView) KeyboardView mKeyboardView;

    protected OnCounterListener mOnCounterListener;
    /**
     * Unit suffix shown after a space. It is empty by default, and setting it to null keeps the
     * old value.
     */
    protected String mMeasure = "";

    public MobileQuantityBox(@NonNull Context context) {
        this(context, null);
    }

    public MobileQuantityBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileQuantityBox(@NonNull Context context,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_keyboard_box, this);
        ButterKnife.bind(this, this);

        mKeyboardView.setOnKeyboardChangeListener(this);

        // The keyboard is hidden but stays the listener source, so its reports still reach
        // onChanged.
        mKeyboardView.setVisibility(GONE);
    }

    public void setOnCounterListener(OnCounterListener onCounterListener) {
        mOnCounterListener = onCounterListener;
    }

    public void setMeasure(String measure) {
        if(measure == null) return;

        mMeasure = measure;
    }

    @Override
    public void onChanged(String strValue, double value) {
        // For example, strValue "3" with measure "pcs" shows "3 pcs".
        mCountView.setText(strValue+" "+mMeasure);

        if(mOnCounterListener != null)
            mOnCounterListener.onChange(value);
    }

    public void setValue(String value) {
        // The value goes to the hidden keyboard view. The field changes only through onChanged.
        mKeyboardView.setValue(value);
    }

    public void setHint(String hint) {
        mCountView.setHint(hint);
    }

    public interface OnCounterListener {
        void onChange(double value);
    }
}
