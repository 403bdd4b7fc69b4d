/*
 * Shows one transaction as a detail row. It has a name-and-amount line, a second line with measure
 * and count for products (left blank for discounts), and a VAT line. Unlike the receipt row, the
 * caller supplies the VAT flag and a ready formatter, so many rows can share them. The constructor
 * inflates the layout before ButterKnife binds the three fields.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionUtil;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class DetailProductView extends FrameLayout {
    @BindView(R.id.twoLineNamePrice)
    TwoLineHorizontalTextView mTwoLineNamePrice;
    @BindView(R.id.twoLineVariety)
    TwoLineHorizontalTextView mTwoLineVariety;
    @BindView(R.id.twoLineVat)
    TwoLineHorizontalTextView mTwoLineVat;
    /**
     * Holds whatever was last passed to bindData, including null. It is protected, so subclasses
     * can read it.
     */
    protected Transaction mReceiptItem = null;


    public DetailProductView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_deatil_product_vew, this);
        ButterKnife.bind(this, this);
    }

    public DetailProductView(@NonNull Context context) {
        this(context, null);
    }

    public DetailProductView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * With a null receiptItem no view is touched, so the row keeps showing the previous
     * transaction while mReceiptItem becomes null.
     */
    public void bindData(Transaction receiptItem, boolean isVatOn, CurrencyFormatter formatter) {

        mReceiptItem = receiptItem;
        if (mReceiptItem != null) {
            if (TransactionUtil.isDiscountTransaction(receiptItem)) {
                mTwoLineNamePrice.setHint(TransactionUtil.getDiscountTitle(receiptItem, formatter));
                mTwoLineNamePrice.setText(TransactionUtil.getDiscountAmount(receiptItem, formatter));
                // INVISIBLE keeps the second line's height, so discount rows line up with product
                // rows.
                mTwoLineVariety.setVisibility(View.INVISIBLE);
            }
            else {
                mTwoLineNamePrice.setHint(TransactionUtil.getProductTitle(receiptItem));
                mTwoLineNamePrice.setText(TransactionUtil.getProductAmount(receiptItem, formatter));
                mTwoLineVariety.setVisibility(View.VISIBLE);
                // The hint uses the measure description, where the receipt row shows the modifier
                // description instead.
                mTwoLineVariety.setHint(TransactionUtil.getProductMeasureDescription(receiptItem, formatter));
                mTwoLineVariety.setText(TransactionUtil.getProductCountDescription(receiptItem, formatter));
            }
            if (isVatOn) {
                mTwoLineVat.setVisibility(View.VISIBLE);
                mTwoLineVat.setHint(TransactionUtil.getVatTitle(receiptItem));
                mTwoLineVat.setText(TransactionUtil.getVatCount(receiptItem, formatter));
            }
            else {
                // GONE collapses the VAT line. Its old texts stay until VAT is on again and the
                // row is rebound.
                mTwoLineVat.setVisibility(View.GONE);
            }
        }
    }
}
