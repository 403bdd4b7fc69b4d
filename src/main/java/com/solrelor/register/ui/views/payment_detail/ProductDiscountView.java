/*
 * Shows a receipt-wide discount as a product row, using the discount title as the hint and the
 * discount amount as the text, both from TransactionDisplayUtil.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;

public class ProductDiscountView extends ProductView {

    public ProductDiscountView(Context context) {
        this(context, null);
    }

    public ProductDiscountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces the parent's bind entirely, so none of the price, variety, discount or VAT hooks
     * run.
     */
    @Override
    public void bindData(final Transaction receiptItem, final boolean showVat, final CurrencyFormatter formatter) {
        mReceiptItem = receiptItem;

        if (mReceiptItem == null) {
            return;
        }

        mTwoLineNamePrice.setHint(TransactionDisplayUtil.getDiscountTitle(mReceiptItem, formatter));

        mTwoLineNamePrice.setText(TransactionDisplayUtil.getDiscountAmount(mReceiptItem, formatter));
        // INVISIBLE rather than GONE hides the variety row but keeps its space in the layout.
        mTwoLineVariety.setVisibility(INVISIBLE);
        mTwoLineVat.setVisibility(GONE);
    }
}
