/*
 * Shows a prepayment item through the parent's bind flow. It swaps in prepayment-specific price,
 * measure and count texts from TransactionDisplayUtil and skips the discount row.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;

/**
 * Each constructor delegates to the matching parent constructor, which inflates and binds the
 * layout before any hook can run.
 */
public class ProductPrepaymentView extends ProductView {
    public ProductPrepaymentView(Context context) {
        super(context);
    }

    public ProductPrepaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductPrepaymentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void bindPrice(Transaction receiptItem, CurrencyFormatter formatter) {
        mTwoLineNamePrice.setText(TransactionDisplayUtil.getPrepaymentProductAmount(receiptItem, formatter));
    }

    @Override
    void bindVariety(Transaction receiptItem, CurrencyFormatter formatter) {
        mTwoLineVariety.setVisibility(VISIBLE);
        mTwoLineVariety.setHint(TransactionDisplayUtil.getPrepaymentProductMeasureDescription(receiptItem, formatter));
        mTwoLineVariety.setText(TransactionDisplayUtil.getPrepaymentProductCountDescription(receiptItem, formatter));
    }

    /**
     * Left empty, so the discount row keeps whatever visibility the layout or an earlier bind gave
     * it, even when the item has a discount.
     */
    @Override
    void bindDiscount(Transaction receiptItem, CurrencyFormatter formatter) {

    }
}
