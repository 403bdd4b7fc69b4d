/*
 * Shows one cash transaction as a name and a formatted sum. The constructors inflate a fixed
 * layout into this FrameLayout and bind its two text views. After that, bindData copies a
 * CashTransactionData into them and can be called again to show another item in the same view.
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
import com.solrelor.register.components.CashTransactionData;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class CashTransactionItemView extends FrameLayout {

    @BindView(R.id.name_view)
    CustomFontTextView nameView;

    @BindView(R.id.sum_view)
    CustomFontTextView sumView;


    public CashTransactionItemView(@NonNull Context context) {
        this(context, null);
    }

    public CashTransactionItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CashTransactionItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the layout's views as children of this view, so the
        // bind call below can find them by id on this same view.
        inflate(context, R.layout.item_cash_transaction_view, this);
        // Fills nameView and sumView, so it must come after inflate.
        ButterKnife.bind(this, this);
    }

    public void bindData(CashTransactionData data) {
        // Null data returns early, leaving whatever text was shown before.
        if (data == null) {
            return;
        }
        final CurrencyFormatter format = CurrencyFormatter.createWithCurrent();
        nameView.setText(data.getName());
        sumView.setText(format.curAmount(data.getSum()));
    }
}
