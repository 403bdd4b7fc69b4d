/*
 * A numeric amount field for the account currency. It combines an edit text limited by a format
 * filter and a 0 to MAX_VALUE range filter, a currency symbol label, a hint, and a shimmer loading
 * overlay. The constructor binds the children, reads the hint attribute, builds the filters from
 * the current currency formatter, and installs a text watcher. Every text change, whether typed,
 * set by setValue or set by showError, may move the cursor and reports the parsed value to the
 * ChangeListener. setEnabled swaps between the numeric filters and no filters, which lets
 * showError insert arbitrary text.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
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
import java.text.DecimalFormatSymbols;

public class FiatInputView extends FrameLayout {

    public static final double MIN_VALUE = 0;
    /**
     * Just under one trillion; DoubleInputFilterMinMax uses it with MIN_VALUE as the accepted
     * range.
     */
    public static final double MAX_VALUE = 9.9999999999999E11;

    @BindView(R.id.hint) CustomFontTextView hint;
    @BindView(R.id.layout_shimmer) ShimmerFrameLayout shimmerLayout;
    @BindView(R.id.edit) CustomFontEditText inputView;
    @BindView(R.id.currency) CustomFontTextView currencyView;

    /**
     * Shared by the input filter, by setEnabled when it rebuilds that filter, and by setValue when
     * it formats numbers, so displayed and accepted text follow one pattern.
     */
    protected DecimalFormat decimalFormat;
    protected Currency currency;
    private double doubleValue;
    private ChangeListener changeListener;
    private NumberDecimalTextWatcher textWatcher;

    public FiatInputView(Context context) {
        this(context, null);
    }

    public FiatInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FiatInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_crypto_input, this);
        ButterKnife.bind(this, this);

        // Index 0 of the CashView styleable is the hint text; the TypedArray is recycled even if
        // reading it fails.
        TypedArray style = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CashView, 0, 0);
        String hintText = "";
        try {
            hintText = style.getString(0);
        } finally {
            style.recycle();
        }
        hint.setText(hintText);

        currency = AccountStorage.getCurrency();
        decimalFormat = CurrencyFormatter.createWithCurrent().getDecimalFormat();
        DecimalFormatSymbols symbols = decimalFormat.getDecimalFormatSymbols();
        decimalFormat.setDecimalFormatSymbols(symbols);
        DoubleFormatInputFilter filter = new DoubleFormatInputFilter(decimalFormat);
        // Filters apply in array order, so text passes the format filter before the range check.
        inputView.setFilters(new InputFilter[]{filter, new DoubleInputFilterMinMax(MIN_VALUE, MAX_VALUE)});
        currencyView.setText(currency.getCurrency_symbol());
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        inputView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                checkCursorPosition();
            }
        });
        textWatcher = new NumberDecimalTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Super runs first, so the base watcher's handling is finished before the cursor
                // check and the listener read the text.
                super.afterTextChanged(s);
                FiatInputView.this.checkCursorPosition();
                if (changeListener != null) {
                    changeListener.onChanged(FiatInputView.this.getValue());
                }
            }
        };
        inputView.addTextChangedListener(textWatcher);
        // The view starts with the shimmer off.
        hideLoading();
    }

    private void checkCursorPosition() {
        // When the text parses to a value that Util.isNullDouble accepts, the cursor moves to the
        // end. The move is posted so it runs after the current focus or text event has finished.
        double parsedPrice = SysTools.parseDouble(inputView.getText().toString());
        if (Util.isNullDouble(parsedPrice)) {
            inputView.post(() -> {
                inputView.setSelection(inputView.getText().length());
            });
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        inputView.setEnabled(enabled);
        if (enabled) {
            DoubleFormatInputFilter filter = new DoubleFormatInputFilter(decimalFormat);
            inputView.setFilters(new InputFilter[]{filter, new DoubleInputFilterMinMax(MIN_VALUE, MAX_VALUE)});
            inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        } else {
            // With no filters and a non-numeric input type, any text can be shown, and showError
            // relies on this.
            inputView.setFilters(new InputFilter[]{});
            inputView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        currencyView.setEnabled(enabled);
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    public void enableAutoTextSize(int minTextSize, int maxTextSize, int sizeToGranularity) {
        inputView.enableAutoTextSize(minTextSize, maxTextSize, sizeToGranularity);
    }

    public void setOnChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public CustomFontEditText getEdit() {
        return inputView;
    }

    public String getText() {
        return inputView.getText().toString().trim();
    }

    public double getValue() {
        // Parses the trimmed text, so surrounding spaces do not change the value.
        return SysTools.parseDouble(getText());
    }

    public void setValue(String value) {
        setValue(SysTools.parseDouble(value));
    }

    public void setValue(double value) {
        // On mobile, a value that Util.isNullDouble accepts is shown as empty text; otherwise the
        // value is formatted with decimalFormat. Setting text fires the watcher, so the
        // ChangeListener also hears values set in code.
        String textValue = Util.isNullDouble(value) && Util.isMobile() ? "" : decimalFormat.format(value);
        inputView.setText(textValue);
    }

    public void setHint(String hintText) {
        hint.setText(hintText);
    }

    public void setCurrencyText(String curText) {
        currencyView.setText(curText == null ? "" : curText);
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        // Direction and the previous rect are ignored; focus is requested on the edit text
        // instead.
        return inputView.requestFocus();
    }

    public void addTextChangedListener(TextWatcher watcher) {
        inputView.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        inputView.removeTextChangedListener(watcher);
    }

    public void showLoading() {
        shimmerLayout.showShimmer(true);
        shimmerLayout.startShimmer();
    }

    public void hideLoading() {
        shimmerLayout.stopShimmer();
        shimmerLayout.hideShimmer();
    }

    public void showError(String value) {
        // Disabling first removes the numeric filters so they cannot reject or alter the error
        // text. The watcher still fires and reports the parsed error text.
        setEnabled(false);
        inputView.setText(value);
    }

    public interface ChangeListener {

        void onChanged(double value);

    }
}
