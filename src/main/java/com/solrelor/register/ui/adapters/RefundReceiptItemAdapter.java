/*
 * Shows a receipt's transactions as refund rows in a RecyclerView and tracks one clicked row.
 * setData takes discount transactions priced against a prepayment out of the rows and holds them
 * aside. getData appends them back after the shown rows, so callers get the full set. The enabled
 * flag and change listener are pushed into the row view on each bind, and the selected index
 * decides which row gets the highlight colour.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.views.bill.ReceiptRefundItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RefundReceiptItemAdapter extends BaseListAdapter<Transaction> {

    private OnItemClickListener onItemClickListener;
    private boolean isEnabled;
    /**
     * Adapter position of the highlighted row, where -1 means none. It is set by a row click and
     * reset by clearSelection.
     */
    private int selected = -1;
    /**
     * Discounts taken out of the rows by setData, rebuilt on each call and appended back by
     * getData.
     */
    private List<Transaction> prepaymentDiscountTransactions;
    private ReceiptRefundItemView.OnChangeListener onChangeListener;

    public interface OnItemClickListener {
        void onItemClicked(int position, Transaction mTransaction);
    }

    public RefundReceiptItemAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.onItemClickListener = mOnItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ReceiptRefundItemView mReceiptItemView = new ReceiptRefundItemView(getContext());
        mReceiptItemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mReceiptItemView.setEnabled(isEnabled);
        return new ReceiptItemViewHolder(mReceiptItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReceiptItemViewHolder) {
            ((ReceiptItemViewHolder) holder).setData(position, getItem(position));
        }
    }



    @Override
    public int setData(List<Transaction> data) {
        // A fresh list on each call, so discounts from an earlier data set do not carry over.
        prepaymentDiscountTransactions = new ArrayList<>();
        // An explicit iterator lets matches be removed while walking. Removal changes the passed
        // list itself, so [sale A, prepaid discount D, sale B] leaves the caller's list as [A, B],
        // and only those two become rows.
        Iterator<Transaction> iterator = data.iterator();
        while (iterator.hasNext()) {
            Transaction transaction = iterator.next();
            // Discounts tied to a prepayment price are kept aside and not shown as rows
            if ((TransactionDisplayUtil.isDiscountTransaction(transaction)
                    || TransactionDisplayUtil.isClientDiscountTransaction(transaction))
                    && transaction.hasPrepaymentPrice() && !transaction.isIgnorePrepaymentPrice()) {
                prepaymentDiscountTransactions.add(transaction);
                iterator.remove();
            }
        }
        return super.setData(data);
    }

    @Override
    public List<Transaction> getData() {
        List<Transaction> resultData = super.getData();
        // Null only before the first setData. Example: rows [A, B] with D held aside give [A, B,
        // D], with held-aside entries after the rows rather than at their first place.
        if (prepaymentDiscountTransactions != null && !prepaymentDiscountTransactions.isEmpty()) {
            resultData.addAll(prepaymentDiscountTransactions);
        }
        return resultData;
    }

    /**
     * Does not notify, so the old highlight stays until rows are next bound.
     */
    public void clearSelection() {
        selected = -1;
    }

    public void setOnChangeListener(ReceiptRefundItemView.OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.isEnabled = enabled;
        // Rebinds existing rows, since the flag is read both when a row view is created and on
        // every bind.
        notifyDataSetChanged();
    }

    public class ReceiptItemViewHolder extends RecyclerView.ViewHolder {
        ReceiptRefundItemView mReceiptItemView;

        ReceiptItemViewHolder(ReceiptRefundItemView mReceiptItemView) {
            super(mReceiptItemView);
            this.mReceiptItemView = mReceiptItemView;
        }

        public void setData(int position, Transaction transaction) {
            mReceiptItemView.setEnabled(isEnabled);
            mReceiptItemView.bindData(transaction);
            mReceiptItemView.setOnChangeListener(onChangeListener);
            // The highlight is chosen by position, not by transaction, so it stays on that index
            // if the data changes underneath.
            if(selected == position) {
                mReceiptItemView.setBackgroundColor(Util.getColor(R.color.color_gray_ED));
            } else {
                mReceiptItemView.setBackgroundResource(R.drawable.selector_item_background);
            }
            // position and transaction are captured at bind time. A click on the already selected
            // row does nothing, and with no listener set the selection is not changed either.
            // Otherwise every row is rebound, so the previous highlight reverts to the selector
            // background before the listener runs.
            mReceiptItemView.setOnClickListener(view -> {
                if(position == selected) return;
                if (onItemClickListener != null) {
                    selected = position;
                    notifyDataSetChanged();
                    onItemClickListener.onItemClicked(position, transaction);
                }
            });
        }
    }
}
