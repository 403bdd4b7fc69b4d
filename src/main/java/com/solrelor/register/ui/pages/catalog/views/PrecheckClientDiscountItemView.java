/*
 * Restyles the shared precheck row for a client discount. The constructor sets a jade background
 * and white text styles on the name and variety lines, and hides the discount, VAT and marking
 * views. bindData replaces the parent's whole binding sequence and fills the row from the
 * document's client, but only when the transaction is a client discount.
 */
package com.solrelor.register.ui.pages.catalog.views;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.privevex.common.util.Util;

public class PrecheckClientDiscountItemView extends PrecheckItemView {

    public PrecheckClientDiscountItemView(Context context) {
        this(context, null);
    }

    public PrecheckClientDiscountItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrecheckClientDiscountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the parent constructor has inflated and bound the row, so every inherited
        // view field is already set here.
        rootLayout.setBackgroundColor(Util.getColor(R.color.color_jade));
        mViewNamePrice.setHintTextAppearance(R.style.App_TextView_CurrentReceiptItem_Title_White);
        mViewNamePrice.setTextAppearance(R.style.App_TextView_CurrentReceiptItem_Title_White);
        mViewVarietyCount.setHintTextAppearance(R.style.App_TextView_CurrentReceiptItem_Description_White);
        mViewVarietyCount.setTextAppearance(R.style.App_TextView_CurrentReceiptItem_Description_White);
        mViewDiscount.setVisibility(GONE);
        mViewVat.setVisibility(GONE);
        mViewMarkingCode.setVisibility(GONE);
    }

    @Override
    public void bindData(Transaction transaction, boolean enabled) {
        // The foreground is the only thing updated for every transaction. For other transaction
        // types the remaining views keep their previous content.
        viewForeground.setVisibility(enabled ? VISIBLE : GONE);
        CurrencyFormatter format = CurrencyFormatter.createWith(transaction.getCurrency());
        if (TransactionDisplayUtil.isClientDiscountTransaction(transaction)) {
            DocumentClient client = DocumentDetailHelper.getClient(transaction.getDocument_hash());
            // The company name goes in the first line's hint and the discount amount in its text.
            // The second line shows the client's discount as a percentage in its text and the
            // formatted phone in its hint.
            mViewNamePrice.setHint(client.getCompany_name());
            mViewVarietyCount.setText(format.amountWithPercentage(client.getDiscount()));
            mViewVarietyCount.setHint(client.getFormattedPhone());
            mViewNamePrice.setText(TransactionDisplayUtil.getDiscountAmount(transaction, format));
            mViewDiscount.setVisibility(GONE);
            mViewVat.setVisibility(GONE);
        }
    }
}
