/*
 * A numeric quantity input with a hint label and a unit label. The constructor inflates the
 * layout, binds the three views and applies the hint and optional text appearances from styled
 * attributes. It forces a decimal keyboard and attaches a watcher that checks the cursor and
 * forwards each new text to the change listener. Most other methods forward to the inner edit
 * field, so filters, watchers, focus and text all live there.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

public class QuantityView extends FrameLayout {

    @BindView(R.id.edit)
    CustomFontEditText mEdit;

    @BindView(R.id.hint)
    CustomFontTextView mHint;

    @BindView(R.id.currency)
    CustomFontTextView mCurrencyText;

    private NumberDecimalTextWatcher mTextWatcher;

    private OnChangeListener mOnChangeListener;

    public QuantityView(Context context) {
        this(context, null);
    }

    public QuantityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuantityView(Context context,
                            AttributeSet attrs,
                            int defStyleAttr) {
        // getDefStyleAttr returns 0 for every input, so the superclass never gets a default style
        // attribute.
        super(context, attrs, getDefStyleAttr(attrs, defStyleAttr));

        inflate(context, R.layout.view_quantity_view, this);

        // The unbinder is not kept, so the bound fields stay set for the life of the view.
        ButterKnife.bind(this, this);

        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.QuantityView,
                        0, 0);

        String hint = null;
        int hintAppearance = -1;
        int editAppearance = -1;
        int measureAppearance = -1;

        try {
            // Indices within R.styleable.QuantityView: 0 hint, 1 unit appearance, 2 hint
            // appearance, 3 edit appearance; -1 marks an absent attribute.
            hint = a.getString(0);
            hintAppearance = a.getResourceId(2, -1);
            editAppearance = a.getResourceId(3, -1);
            measureAppearance = a.getResourceId(1, -1);
        } finally {
            a.recycle();
        }

        mHint.setText(hint);

        // Only a positive resource id is applied; otherwise the style from the layout stays.
        if (hintAppearance > 0) {
            TextViewCompat.setTextAppearance(mHint, hintAppearance);
        }

        if (editAppearance > 0) {
            TextViewCompat.setTextAppearance(mEdit, editAppearance);
        }

        if (measureAppearance > 0) {
            TextViewCompat.setTextAppearance(mCurrencyText, measureAppearance);
        }

        // Decimal keyboard regardless of attributes; any further limits come only through
        // setFilters.
        mEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Unlike PriceView, a zero value is not cleared here; only the cursor is checked on
        // gaining focus.
        mEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkCursorPosition();
            }
        });

        mTextWatcher = new NumberDecimalTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                super.afterTextChanged(s);

                checkCursorPosition();

                if (mOnChangeListener != null) {
                    mOnChangeListener.onChanged(s.toString());
                }
            }
        };

        mEdit.addTextChangedListener(mTextWatcher);
    }

    /**
     * Moves the cursor to the end when Util.isNullDouble accepts the parsed text, posted so it
     * runs after the current focus or edit event.
     */
    private void checkCursorPosition() {
        if (Util.isNullDouble(SysTools.parseDouble(mEdit.getText().toString()))) {
            mEdit.post(() -> mEdit.setSelection(mEdit.getText().length()));
        }
    }

    @Override
    public boolean isInEditMode() {
        // Reports edit mode for every instance, so any isInEditMode check on this view takes its
        // edit-mode branch.
        return true;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // The unit label follows the enabled state; the hint label does not.
        mEdit.setEnabled(enabled);
        mCurrencyText.setEnabled(enabled);
    }

    public void enableAutoTextSize(int minSize, int maxSize, int granularity) {
        mEdit.enableAutoTextSize(minSize, maxSize, granularity);
    }

    public void setMeasure(String measure) {
        mCurrencyText.setText(measure);
    }

    public void setFilters(InputFilter[] filters) {
        // Replaces all filters on the inner field.
        mEdit.setFilters(filters);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        mOnChangeListener = onChangeListener;
    }

    public CustomFontEditText getEdit() {
        return mEdit;
    }

    public String getText() {
        // Trimmed before parsing in getValue.
        return mEdit.getText().toString().trim();
    }

    public double getValue() {
        return SysTools.parseDouble(getText());
    }

    public void setHint(String hint) {
        mHint.setText(hint);
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Direction and rect are ignored; focus goes to the inner field.
        return mEdit.requestFocus();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        mEdit.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        mEdit.removeTextChangedListener(watcher);
    }

    public interface OnChangeListener {
        void onChanged(String value);
    }

    private static int getDefStyleAttr(AttributeSet attrs, int attr) {
        return 0;
    }
}
