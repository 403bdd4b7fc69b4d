/*
 * Renders refund receipt items as ReceiptRefundItemView rows built in code instead of inflated
 * from a layout. The enabled state and the selected position come from the owning adapter's
 * DataProvider and are read again on every bind, so changes show once a row is rebound. Edits go
 * to the change listener and row taps go to the click listener with the bound position.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.refund;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.solrelor.register.R;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.adapters.adapter_delegate.OnClickListener;
import com.solrelor.register.ui.views.bill.ReceiptRefundItemView;
import com.privevex.common.util.Util;

import java.util.List;

/**
 * isForViewType returns true for every item, so this delegate accepts any transaction.
 */
public class DefaultRefundIAdapterDelegate extends AdapterDelegate<List<Transaction>> {

    private final RefundReceiptAdapter.DataProvider dataProvider;
    private final ReceiptRefundItemView.OnChangeListener onChangeListener;
    private final OnClickListener onClickListener;

    DefaultRefundIAdapterDelegate(ReceiptRefundItemView.OnChangeListener onChangeListener, OnClickListener onClickListener, RefundReceiptAdapter.DataProvider dataProvider) {
        this.onChangeListener = onChangeListener;
        this.onClickListener = onClickListener;
        this.dataProvider = dataProvider;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        ReceiptRefundItemView receiptRefundItemView = new ReceiptRefundItemView(parent.getContext());
        receiptRefundItemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The enabled state is set here and again on every bind, because a recycled row may have
        // been created while the flag had another value.
        receiptRefundItemView.setEnabled(dataProvider.isEnable());

        return new ReceiptItemViewHolder(receiptRefundItemView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Transaction> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        if (holder instanceof ReceiptItemViewHolder) {
            ReceiptItemViewHolder receiptItemViewHolder = (ReceiptItemViewHolder) holder;
            receiptItemViewHolder.setData(position, items.get(position));
        }
    }

    @Override
    protected boolean isForViewType(@NonNull List<Transaction> items, int position) {
        return true;
    }

    /**
     * This is an inner, non-static class so that it can read the enclosing delegate's dataProvider
     * and listeners.
     */
    public class ReceiptItemViewHolder extends RecyclerView.ViewHolder {
        ReceiptRefundItemView mReceiptItemView;

        ReceiptItemViewHolder(ReceiptRefundItemView receiptItemView) {
            super(receiptItemView);
            mReceiptItemView = receiptItemView;
        }

        public void setData(int position, Transaction transaction) {
            mReceiptItemView.setEnabled(dataProvider.isEnable());
            mReceiptItemView.bindData(transaction);
            mReceiptItemView.setOnChangeListener(onChangeListener);

            // For example, if position 2 is selected, the row bound at 2 gets the gray fill and
            // every other row gets the selector drawable, which resets a highlight left over from
            // recycling.
            if (dataProvider.getSelectedPosition() == position) {
                mReceiptItemView.setBackgroundColor(Util.getColor(R.color.color_gray_ED));
            } else {
                mReceiptItemView.setBackgroundResource(R.drawable.selector_item_background);
            }

            // The listener is replaced on every bind and reports the position captured at bind
            // time; getAdapterPosition is used only to ignore taps on a detached row.
            mReceiptItemView.setOnClickListener(v -> {
                if (onClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onClickListener.onClick(position);
                }
            });
        }
    }
}
