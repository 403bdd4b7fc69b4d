/*
 * One row in a product summary list, showing a product's name, formatted amount and counted
 * quantity. bindData fills the three texts from SummaryProductData. It builds a new
 * CurrencyFormatter for the product's own currency id on every call, so rows with different
 * currencies format independently.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.SummaryProductData;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currencies;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class SummaryProductItemView extends FrameLayout {

    @BindView(R.id.name) CustomFontTextView mName;
    @BindView(R.id.amount) CustomFontTextView mAmount;
    @BindView(R.id.count) CustomFontTextView mCount;

    public SummaryProductItemView(Context context) {
        this(context, null);
    }

    public SummaryProductItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SummaryProductItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_summary_product_view, this);
        ButterKnife.bind(this, this);
    }

    public void bindData(SummaryProductData product) {
        // A null product returns without touching the texts, so a reused row keeps what it showed
        // before.
        if (product == null) return;
        CurrencyFormatter currencyFormatter = CurrencyFormatter.createWith(Currencies.getById(product.getCurrencyId()));
        mName.setText(product.getName());
        mAmount.setText(currencyFormatter.curAmount(product.getAmount()));
        // Count and measure are joined with one space, so a count of 3 with measure kg shows "3
        // kg".
        mCount.setText(product.getCount()+" "+product.getMeasure());
    }
}
