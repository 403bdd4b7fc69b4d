/*
 * Shows one product line of a summary as a name, a count with its unit, and an amount. The
 * constructors inflate and bind the row layout, then bindData fills the three text views from a
 * SummaryProductData.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.SummaryProductData;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currencies;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class MobileSummaryProductItemView extends FrameLayout {

    @BindView(R.id.name)
    CustomFontTextView mName;
    @BindView(R.id.count)
    CustomFontTextView mCount;
    @BindView(R.id.amount)
    CustomFontTextView mAmount;

    public MobileSummaryProductItemView(@NonNull Context context) {
        this(context, null);
    }

    public MobileSummaryProductItemView(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MobileSummaryProductItemView(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.mobile_item_summary_product_view, this);
        ButterKnife.bind(this, this);
    }

    public void bindData(SummaryProductData data) {
        // Null data keeps the texts from the previous bind.
        if (data == null) {
            return;
        }
        // The formatter is picked per item from the data's own currency id, not from a single
        // shared current setting, so each row formats its amount with its own currency.
        final CurrencyFormatter format =
                CurrencyFormatter.createWith(Currencies.getById(data.getCurrencyId()));
        mName.setText(data.getName());
        mAmount.setText(format.curAmount(data.getAmount()));
        // String concatenation joins the count's string form, one space, and the measure; any part
        // that is null prints as the text null.
        mCount.setText(data.getCount() + " " + data.getMeasure());
    }
}
