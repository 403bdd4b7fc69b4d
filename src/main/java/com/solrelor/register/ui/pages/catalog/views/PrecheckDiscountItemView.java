/*
 * A variant of the precheck row for a receipt-level discount. The constructor hides the VAT and
 * marking views. bindData replaces the parent's sequence: for discount transactions it writes a
 * discount title and amount, and hides the count, item-discount, VAT and marking views.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;

public class PrecheckDiscountItemView extends PrecheckItemView {

    public PrecheckDiscountItemView(Context context) {
        this(context, null);
    }

    public PrecheckDiscountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrecheckDiscountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewVat.setVisibility(GONE);
        mViewMarkingCode.setVisibility(GONE);
    }

    @Override
    public void bindData(Transaction transaction, boolean enabled) {
        viewForeground.setVisibility(enabled ? VISIBLE : GONE);
        CurrencyFormatter format = CurrencyFormatter.createWith(transaction.getCurrency());
        if (TransactionDisplayUtil.isDiscountTransaction(transaction)) {
            mViewNamePrice.setHint(TransactionDisplayUtil.getDiscountTitle(transaction, format));
            mViewNamePrice.setText(TransactionDisplayUtil.getDiscountAmount(transaction, format));
            // INVISIBLE rather than GONE keeps the count line's space, so the row keeps its height
            // while showing nothing there.
            mViewVarietyCount.setVisibility(INVISIBLE);
            mViewDiscount.setVisibility(GONE);
            mViewVat.setVisibility(GONE);
            mViewMarkingCode.setVisibility(GONE);
        }
    }
}
