/*
 * Shows a list of CashTransactionData in a RecyclerView with one CashTransactionItemView per row.
 * Rows are built in code at full width and content height. Binding passes the item at the position
 * through the holder to the row view's bindData.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.CashTransactionData;
import com.solrelor.register.ui.views.summary.CashTransactionItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class CashTransactionsAdapter extends BaseListAdapter<CashTransactionData> {

    public CashTransactionsAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type argument is ignored because every row uses the same view class.
        CashTransactionItemView itemView = new CashTransactionItemView(getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CashTransactionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // A holder of any other type is left unbound.
        if (viewHolder instanceof CashTransactionHolder) {
            CashTransactionData item = getItem(position);
            CashTransactionHolder cashTransactionHolder = (CashTransactionHolder) viewHolder;
            cashTransactionHolder.setData(item);
        }
    }

    protected class CashTransactionHolder extends RecyclerView.ViewHolder {

        CashTransactionItemView itemView;

        public CashTransactionHolder(CashTransactionItemView itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public void setData(final CashTransactionData data) {
            itemView.bindData(data);
        }
    }
}
