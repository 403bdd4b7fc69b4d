/*
 * Fills one receipt row for a transaction. It shows either a product line (title, amount, modifier
 * and count) or a discount line, plus a VAT line when the account has VAT on. The constructor
 * inflates the row layout into this frame and then binds the three fields through ButterKnife, so
 * bindData can run only after construction has found all three child views.
 */
package com.solrelor.register.ui.views;

import android.content.Context;
import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionUtil;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

public class ReceiptWrapperView extends FrameLayout {
    @BindView(R.id.viewNamePrice) TwoLineHorizontalTextView mViewNamePrice;
    @BindView(R.id.viewVarietyCount) TwoLineHorizontalTextView mViewVarietyCount;
    @BindView(R.id.viewVat) TwoLineHorizontalTextView mViewVat;



    public ReceiptWrapperView(@NonNull Context context) {
        this(context, null);
    }

    public ReceiptWrapperView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReceiptWrapperView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating must come before binding, because ButterKnife looks up the three ids among the
        // children added here.
        inflate(context, R.layout.item_receipt_wrapper, this);
        ButterKnife.bind(this, this);
    }

    /**
     * The transaction must be non-null, since getCurrency is called on it directly. One formatter
     * built from the transaction's currency is shared by every amount below.
     */
    public void bindData(Transaction transaction) {
        Currency currency = transaction.getCurrency();
        CurrencyFormatter formatter = CurrencyFormatter.createWith(currency);

        if (!TransactionUtil.isDiscountTransaction(transaction)) {
            mViewNamePrice.setHint(TransactionUtil.getProductTitle(transaction));
            mViewNamePrice.setText(TransactionUtil.getProductAmount(transaction, formatter));
            // Visibility is reset here because an earlier bindData call for a discount may have
            // hidden this line.
            mViewVarietyCount.setVisibility(View.VISIBLE);
            mViewVarietyCount.setHint(TransactionUtil.getProductModifierDescription(transaction));
            mViewVarietyCount.setText(TransactionUtil.getProductCountDescription(transaction, formatter));
        }
        else {
            mViewNamePrice.setHint(TransactionUtil.getDiscountTitle(transaction, formatter));
            mViewNamePrice.setText(TransactionUtil.getDiscountAmount(transaction, formatter));
            // INVISIBLE rather than GONE keeps the second line's space reserved, so discount rows
            // take the same room as product rows.
            mViewVarietyCount.setVisibility(View.INVISIBLE);
        }

        // The VAT flag is read from the shared AccountStorage instance, not passed in, so the same
        // transaction renders differently if that setting changes.
        boolean withVat = AccountStorage.getInstance().isVatOn();

        // GONE removes the VAT line's space entirely; when VAT is off its texts are left as an
        // earlier call set them.
        mViewVat.setVisibility(withVat ? View.VISIBLE : View.GONE);
        if (withVat) {
            mViewVat.setHint(TransactionUtil.getVatTitle(transaction));
            mViewVat.setText(TransactionUtil.getVatCount(transaction, formatter));
        }
    }
}
