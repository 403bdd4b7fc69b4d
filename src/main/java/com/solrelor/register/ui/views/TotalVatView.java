/*
 * Shows a VAT rate as the hint line and the VAT amount as the text line of a two-line view, both
 * in one text style with top padding only. setData takes the rate in percent and a total that
 * already includes VAT.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class TotalVatView extends TwoLineHorizontalTextView {

    public TotalVatView(@NonNull Context context) {
        this(context, null);
    }

    public TotalVatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotalVatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setHintTextAppearance(R.style.App_TextView_Light_20);
        setTextAppearance(R.style.App_TextView_Light_20);

        int screenPadding = context.getResources().getDimensionPixelSize(R.dimen.padding_screen_small);
        setPadding(0, screenPadding, 0, 0);
    }

    /**
     * With vat 21 and total 121, the text is the formatted value of 121 / 121 * 21 = 21; vat 0
     * gives 0.
     */
    public void setData(double vat, double total) {
        CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();

        // The rate is cast to float before it is formatted into the VAT string resource.
        setHint(getContext().getString(R.string.vat, (float) vat));
        // VAT share contained in a total that already includes it
        setText(currencyFormatter.curAmount((total / (100.0 + vat)) * vat));
    }
}
