/*
 * Shows one discount line. The constructor inflates the discount layout into this frame and binds
 * its two-line name and price view. bindData turns a pair of initial and actual prices into the
 * discounted amount and its percentage, formatted in the account currency.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PricesPair;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;
import com.privevex.common.util.Util;

public class DiscountItemView extends FrameLayout {

    @BindView(R.id.viewNamePrice)
    protected TwoLineHorizontalTextView namePriceView;

    public DiscountItemView(Context context) {
        this(context, null);
    }

    public DiscountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_discount_on_item, this);
        // Binding must follow inflation, because the bound view exists only once the layout has
        // been added to this frame.
        ButterKnife.bind(this, this);
    }

    /**
     * Example: initial 200 and actual 150 give amount 50 and percentage 50 / 200 * 100 = 25. The
     * hint reads the discount label followed by the formatted 25, and the text shows 50 formatted
     * as currency.
     */
    public void bindData(PricesPair pricesPair) {
        CurrencyFormatter format = CurrencyFormatter.createWith(AccountStorage.getCurrency());
        double amount = pricesPair.getInitialPrice() - pricesPair.getActualPrice();
        double percentage = (amount / pricesPair.getInitialPrice()) * 100;

        namePriceView.setHint(Util.getString(R.string.item_discount) + " " + format.amountWithPercentage(percentage));
        namePriceView.setText(format.curAmount(amount));
    }
}
