/*
 * Combines a custom KeyboardView and a non-editable count field from one inflated layout into a
 * quantity entry box. Each value the keyboard reports is shown in the field with a unit suffix and
 * passed on as a double to an optional listener. Touches on the box or the field hide the system
 * soft keyboard, so input comes only from the custom keyboard. The setters pass the value, hint
 * and input filters to the child views. They depend on the inflate and bind done in the
 * three-argument constructor, which both shorter constructors chain to.
 */
package com.solrelor.register.ui.views.counter;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.keyboard.KeyboardView;
import com.solrelor.register.ui.views.keyboard.OnKeyboardChangeListener;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.util.Util;

import java.util.List;

public class KeyboardBox extends FrameLayout
        implements OnKeyboardChangeListener, View.OnTouchListener {

    @BindView(R.id.countView) CustomFontEditText mCountView;
    @BindView(R.id.keyboardView) KeyboardView mKeyboardView;

    protected OnCounterListener mOnCounterListener;
    /**
     * Unit suffix placed after a space in the field. It is empty by default, so a value "5" shows
     * as "5 " with a trailing space.
     */
    protected String mMeasure = "";

    public KeyboardBox(@NonNull Context context) {
        this(context, null);
    }

    public KeyboardBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardBox(@NonNull Context context,
                       @Nullable AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_keyboard_box, this);
        // Binding must come after inflate because it looks up countView and keyboardView among the
        // children just added. Every later call uses these fields.
        ButterKnife.bind(this, this);

        mKeyboardView.setOnKeyboardChangeListener(this);

        // The field can't be typed into but stays clickable and focusable, so taps on it still
        // reach onTouch.
        mCountView.setNotEditable();
        mCountView.setClickable(true);
        mCountView.setFocusableInTouchMode(true);

        setOnTouchListener(this);
        mCountView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Util.hideSoftKeyboard(this);
        // Returning false leaves the event unconsumed, so normal click and focus handling still
        // runs after the soft keyboard is hidden.
        return false;
    }

    public void setOnCounterListener(OnCounterListener onCounterListener) {
        mOnCounterListener = onCounterListener;
    }

    public void setMeasure(String measure) {
        // A null measure is ignored and the previous suffix is kept.
        if(measure == null) return;

        mMeasure = measure;
    }

    @Override
    public void onChanged(String strValue, double value) {
        // For example, strValue "2.5" with measure "kg" shows "2.5 kg". The field text is set only
        // here, from keyboard reports.
        mCountView.setText(strValue+" "+mMeasure);

        Util.hideSoftKeyboard(this);

        // The listener is optional and gets the numeric value, not the displayed text.
        if(mOnCounterListener != null)
            mOnCounterListener.onChange(value);
    }

    public void setValue(String value) {
        // The value goes to the keyboard view, not directly to the field.
        mKeyboardView.setValue(value);
    }

    public void setHint(String hint) {
        mCountView.setHint(hint);
    }

    public void setInputFilters(List<InputFilter> filters) {
        mKeyboardView.setInputFilters(filters);
    }

    public interface OnCounterListener {
        void onChange(double value);
    }
}
