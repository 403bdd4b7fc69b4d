/*
 * Money input field made of a hint label, an edit box and a currency symbol. The constructor
 * inflates and binds the layout, applies optional text appearances from XML attributes, and takes
 * the currency and decimal format from the account's current settings. It also limits input by
 * that format and to the range 0 to 999999999999.99. A text watcher moves the cursor to the end
 * when the parsed value meets Util.isNullDouble, and forwards every change to an optional
 * OnChangeListener. setText formats through the same DecimalFormat, and getValue parses the
 * trimmed text back.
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
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.ui.views.input.NumberDecimalTextWatcher;
import com.privevex.common.ui.views.customfont.CustomFontEditText;
import com.privevex.common.ui.views.customfont.CustomFontTextView;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import java.text.DecimalFormat;

public class CashView extends FrameLayout {

    /**
     * Lower and upper bounds handed to DoubleInputFilterMinMax for typed input.
     */
    private static final double MIN_VALUE = 0;
    private static final double MAX_VALUE = 999999999999.99d;

    @BindView(R.id.hint)
    CustomFontTextView mHint;

    @BindView(R.id.edit)
    CustomFontEditText mEdit;

    @BindView(R.id.currency)
    CustomFontTextView mCurrencyText;

    /**
     * Taken once from AccountStorage at construction and not refreshed later.
     */
    protected Currency mCurrency = null;
    private OnChangeListener mOnChangeListener;
    /**
     * Shared by the input filter and setText, so typed and set values follow one format.
     */
    protected DecimalFormat mDecimalFormat;
    private NumberDecimalTextWatcher mTextWatcher;
    private double mDoubleValue;

    public CashView(Context context) {
        this(context, null);
    }

    public CashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_cash_view, this);
        ButterKnife.bind(this, this);

        // As read below, index 0 is the hint, 1 the currency style, 2 the label style and 3 the
        // edit style.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CashView, 0, 0);
        String hint;
        int labelСolor;
        int editColor;
        int currencyColor;
        try {
            hint = a.getString(0);
            // -1 is the fallback when an attribute is absent, and the later > 0 checks then skip
            // that appearance.
            labelСolor = a.getResourceId(2, -1);
            editColor = a.getResourceId(3, -1);
            currencyColor = a.getResourceId(1, -1);
        } finally {
            // Recycling in finally releases the TypedArray even if a read throws.
            a.recycle();
        }
        mHint.setText(hint);

        if (labelСolor > 0){
            TextViewCompat.setTextAppearance(mHint, labelСolor);
        }

        if (editColor > 0){
            TextViewCompat.setTextAppearance(mEdit, editColor);
        }

        if (currencyColor > 0){
            TextViewCompat.setTextAppearance(mCurrencyText, currencyColor);
        }

        mHint.setText(hint);
        mCurrency = AccountStorage.getCurrency();
        mDecimalFormat = CurrencyFormatter.createWithCurrent().getDecimalFormat();
        DoubleFormatInputFilter inputFilter = new DoubleFormatInputFilter(mDecimalFormat);
        // The format filter runs first, then the min/max range check.
        mEdit.setFilters(new InputFilter[] {inputFilter, new DoubleInputFilterMinMax(MIN_VALUE, MAX_VALUE)});

        mCurrencyText.setText(mCurrency.getCurrency_symbol());
        // Numeric keyboard with the decimal point allowed.
        mEdit.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                checkCursorPosition();
            }
        });
        // The base watcher's handling runs first, then the cursor check, then the listener gets
        // the resulting text.
        mTextWatcher = new NumberDecimalTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                checkCursorPosition();
                if(mOnChangeListener != null){
                    mOnChangeListener.onChanged(editable.toString());
                }
            }
        };

        mEdit.addTextChangedListener(mTextWatcher);
    }

    /**
     * post defers the selection change to a later pass of the UI thread's queue, after the current
     * edit or focus change has finished.
     */
    private void checkCursorPosition() {
        if(Util.isNullDouble(SysTools.parseDouble(mEdit.getText().toString()))) {
           mEdit.post(() -> mEdit.setSelection(mEdit.getText().length()));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Enabling is passed to the edit box and currency label, while the hint label is left as
        // it is.
        super.setEnabled(enabled);
        mEdit.setEnabled(enabled);
        mCurrencyText.setEnabled(enabled);
    }

    public void enableAutoTextSize(int minTextSize, int maxTextSize, int autoSizeStepGranularity){
        mEdit.enableAutoTextSize(minTextSize, maxTextSize, autoSizeStepGranularity);
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.mOnChangeListener = onChangeListener;
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public CustomFontEditText getEdit() {
        return mEdit;
    }

    /**
     * Trimmed, so surrounding spaces never reach parsing in getValue.
     */
    public String getText() {
        return mEdit.getText().toString().trim();
    }

    public double getValue() {
        return SysTools.parseDouble(getText());
    }

    public void setHint(String hint) {
        mHint.setText(hint);
    }

    /**
     * The text is parsed and re-formatted, so "5" is shown as mDecimalFormat prints 5.0. When the
     * value meets Util.isNullDouble and Util.isMobile holds, the field is cleared instead.
     */
    public void setText(String text) {
        double value = SysTools.parseDouble(text);
        if (Util.isNullDouble(value) && Util.isMobile()){
            text = "";
        } else {
            text = mDecimalFormat.format(value);
        }
        // The text watcher fires here too, so the change listener also hears values set in code.
        mEdit.setText(text);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return mEdit.requestFocus();
    }

    /**
     * Extra watchers attach to the inner edit box, alongside the built-in one.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        mEdit.addTextChangedListener(textWatcher);
    }

    public void removeTextChangedListener(TextWatcher textWatcher) {
        mEdit.removeTextChangedListener(textWatcher);
    }

    /**
     * Receives the raw, untrimmed edit text after every change.
     */
    public interface OnChangeListener{
        void onChanged(String text);
    }
}
