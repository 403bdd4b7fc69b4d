/*
 * Shows a client discount line as a restyled product row. The client's company name is the amount
 * hint, the discount percentage sits over the client's phone, and the discount amount is the main
 * text. The client is looked up through DocumentDetailHelper by the transaction's document hash,
 * and the VAT row stays hidden.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;

import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.privevex.common.util.Util;

import java.util.Objects;

public class ProductClientDiscountView extends ProductView {

    public ProductClientDiscountView(Context context) {
        this(context, null);
    }

    public ProductClientDiscountView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductClientDiscountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The jade background and white text and hint styles are set once here, so every later
        // bind keeps this look.
        layoutRoot.setBackgroundColor(Util.getColor(R.color.color_jade));
        mTwoLineNamePrice.setHintTextAppearance(R.style.App_TextView_PaymentDetail_TwoLineVertical_Text_White);
        mTwoLineNamePrice.setTextAppearance(R.style.App_TextView_PaymentDetail_TwoLineVertical_Text_White);
        mTwoLineVariety.setHintTextAppearance(R.style.App_TextView_PaymentDetail_TwoLineVertical_Hint_White);
        mTwoLineVariety.setTextAppearance(R.style.App_TextView_PaymentDetail_TwoLineVertical_Hint_White);
        mTwoLineVat.setVisibility(GONE);
    }

    @Override
    public void bindData(final Transaction receiptItem, final boolean showVat, final CurrencyFormatter formatter) {
        mReceiptItem = receiptItem;

        if (mReceiptItem == null) {
            return;
        }

        DocumentClient client = DocumentDetailHelper.getClient(receiptItem.getDocument_hash());
        // requireNonNull throws a NullPointerException when no client is found for the document
        // hash, so this row must only be bound for documents that have one.
        mTwoLineNamePrice.setHint(Objects.requireNonNull(client).getCompany_name());
        mTwoLineVariety.setText(formatter.amountWithPercentage(client.getDiscount()));
        mTwoLineVariety.setHint(client.getFormattedPhone());

        mTwoLineNamePrice.setText(TransactionDisplayUtil.getDiscountAmount(mReceiptItem, formatter));
        mTwoLineVat.setVisibility(GONE);
    }
}
