/*
 * Amount input for crypto values built on FiatInputView, which swaps the inherited decimal format
 * and input filters for ones from a CryptoCurrencyFormatter.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;

import com.solrelor.register.components.formatter.CryptoCurrencyFormatter;
import com.privevex.common.ui.views.customfont.DoubleFormatInputFilter;
import com.privevex.common.ui.views.customfont.DoubleInputFilterMinMax;

public class CryptoInputView extends FiatInputView {

    /**
     * Null until initFormatter supplies a default; setFormatter replaces it and rebuilds the
     * filters.
     */
    private CryptoCurrencyFormatter formatter;

    public CryptoInputView(Context context) {
        this(context, null);
    }

    public CryptoInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CryptoInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the parent constructor, so this format and these filters take the place of
        // the parent's.
        initFormatter();
    }

    /**
     * Passing null falls back to a fresh default formatter inside initFormatter.
     */
    public void setFormatter(CryptoCurrencyFormatter formatter) {
        this.formatter = formatter;
        initFormatter();
    }

    private void initFormatter() {
        if(formatter == null){
            formatter = new CryptoCurrencyFormatter();
        }
        decimalFormat = formatter.getFormat();
        DoubleFormatInputFilter inputFilter = new DoubleFormatInputFilter(decimalFormat);
        // 9.9999999999999E11 equals 999999999999.99, the same upper bound CashView uses, and the
        // lower bound stays at zero.
        inputView.setFilters(new InputFilter[] {inputFilter, new DoubleInputFilterMinMax(0.0, 9.9999999999999E11)});
    }
}
