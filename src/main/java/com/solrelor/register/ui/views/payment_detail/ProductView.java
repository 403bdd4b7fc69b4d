/*
 * Shows one receipt line as a stack of two-part rows: name with amount, measure with count, an
 * optional item discount and an optional VAT line. bindData sets the product title, then calls
 * bindPrice, bindVariety, bindDiscount and bindVat in that order. Subclasses in this package
 * override those hooks, or bindData itself, to show other line kinds with the same layout. All
 * text comes from TransactionDisplayUtil and the given formatter.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class ProductView extends FrameLayout {

    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;

    @BindView(R.id.twoLineNamePrice)
    TwoLineHorizontalTextView mTwoLineNamePrice;

    @BindView(R.id.twoLineVariety)
    TwoLineHorizontalTextView mTwoLineVariety;

    @BindView(R.id.twoLineDiscount)
    TwoLineHorizontalTextView mTwoLineDiscount;

    @BindView(R.id.twoLineVat)
    TwoLineHorizontalTextView mTwoLineVat;

    /**
     * Item from the last bindData call; binding null returns early and leaves the rows as they
     * were.
     */
    protected Transaction mReceiptItem = null;

    public ProductView(Context context) {
        this(context, null);
    }

    public ProductView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Subclass constructors rely on this inflation and binding, since they touch the bound
        // rows right after calling super.
        inflate(context, R.layout.item_deatil_product_vew, this);
        ButterKnife.bind(this, this);
    }

    public void bindData(final Transaction receiptItem, final boolean showVat, final CurrencyFormatter formatter) {
        mReceiptItem = receiptItem;

        if (mReceiptItem == null) {
            return;
        }

        mTwoLineNamePrice.setHint(TransactionDisplayUtil.getProductTitle(mReceiptItem));

        // The hooks run only for a non-null item, so overrides may assume receiptItem is set.
        bindPrice(mReceiptItem, formatter);
        bindVariety(mReceiptItem, formatter);
        bindDiscount(mReceiptItem, formatter);
        bindVat(mReceiptItem, showVat, formatter);
    }

    void bindPrice(Transaction receiptItem, CurrencyFormatter formatter){
        mTwoLineNamePrice.setText(TransactionDisplayUtil.getProductAmount(receiptItem, formatter));
    }

    void bindVariety(Transaction receiptItem, CurrencyFormatter formatter){
        mTwoLineVariety.setVisibility(VISIBLE);
        mTwoLineVariety.setHint(TransactionDisplayUtil.getProductMeasureDescription(receiptItem, receiptItem.getPrice(), formatter));
        mTwoLineVariety.setText(TransactionDisplayUtil.getProductCountDescription(receiptItem, formatter));
    }

    void bindDiscount(Transaction receiptItem, CurrencyFormatter formatter){
        // Each branch sets visibility, so rebinding the same view with an item that has no
        // discount hides a row shown earlier.
        if(receiptItem.hasDiscount()){
            mTwoLineDiscount.setVisibility(VISIBLE);
            mTwoLineDiscount.setHint(TransactionDisplayUtil.getItemDiscountTitle(receiptItem, formatter));
            mTwoLineDiscount.setText(TransactionDisplayUtil.getItemDiscountDescription(receiptItem, formatter));
        }else{
            mTwoLineDiscount.setVisibility(GONE);
        }
    }

    void bindVat(Transaction receiptItem, boolean showVat, CurrencyFormatter formatter){
        // Whether VAT shows is decided by the caller's flag, not read from the item.
        if(showVat) {
            mTwoLineVat.setVisibility(VISIBLE);
            // The item's tax type code picks the SpecialTaxationType from which both the VAT title
            // and the VAT amount are built.
            final SpecialTaxationType taxationType = SpecialTaxationType.getByCode(receiptItem.getTax_type());
            mTwoLineVat.setHint(TransactionDisplayUtil.getVatTitle(receiptItem, taxationType));
            mTwoLineVat.setText(TransactionDisplayUtil.getVatCount(receiptItem, formatter, taxationType));
        }else{
            mTwoLineVat.setVisibility(GONE);
        }
    }
}
