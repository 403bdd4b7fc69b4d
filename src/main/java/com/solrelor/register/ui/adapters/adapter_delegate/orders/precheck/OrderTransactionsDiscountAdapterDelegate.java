/*
 * Renders discount transactions in the pre-check list as a single two-line row, with the discount
 * title as hint and the formatted discount amount as text. These rows are not swipe items and
 * register no click handlers.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.views.input.TwoLineHorizontalTextView;

import java.util.List;

public final class OrderTransactionsDiscountAdapterDelegate extends AbsListItemAdapterDelegate<Transaction, Transaction, OrderTransactionsDiscountAdapterDelegate.DiscountViewHolder> {

    private final boolean itemsDisabled;
    private final CurrencyFormatter currencyFormatter;

    public OrderTransactionsDiscountAdapterDelegate(boolean itemsDisabled, CurrencyFormatter currencyFormatter) {
        this.itemsDisabled = itemsDisabled;
        this.currencyFormatter = currencyFormatter;
    }

    @Override
    protected boolean isForViewType(@NonNull Transaction item, @NonNull List<Transaction> items, int position) {
        // isDiscountTransaction is the test that OrderTransactionsAdapterDelegate negates, so each
        // discount row lands here and never in the product delegate.
        return TransactionDisplayUtil.isDiscountTransaction(item);
    }

    @NonNull
    @Override
    protected DiscountViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_discount_precheck, parent, false);
        return new DiscountViewHolder(parentView, currencyFormatter);
    }

    @Override
    protected void onBindViewHolder(@NonNull Transaction tr, @NonNull DiscountViewHolder viewHolder, @NonNull List<Object> payloads) {
        // itemsDisabled is passed in the bindData parameter named isLast.
        viewHolder.bindData(tr, itemsDisabled);
    }

    public final static class DiscountViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tlvtv_item_order_disc_precheck_name_value)
        TwoLineHorizontalTextView nameAndValueView;

        private final CurrencyFormatter formatter;

        DiscountViewHolder(View parentView, CurrencyFormatter formatter) {
            super(parentView);
            // Fields are bound before any bind call, since bindData reads nameAndValueView
            // straight away.
            ButterKnife.bind(this, parentView);
            this.formatter = formatter;
        }

        /**
         * Both hint and text are rewritten on every bind, so a recycled row shows only the current
         * transaction.
         */
        public void bindData(Transaction items, boolean isLast) {
            nameAndValueView.setHint(TransactionDisplayUtil.getDiscountTitle(items, formatter));
            nameAndValueView.setText(TransactionDisplayUtil.getDiscountAmount(items,formatter));
        }
    }
}
