/*
 * Shows a precheck as a list of Transactions in three row kinds, discount, client discount and
 * ordinary item, chosen per transaction by TransactionDisplayUtil. Each kind is built as its own
 * PrecheckItemView subclass, and a tap calls the OnItemClickListener method that matches the row's
 * kind. When the adapter is constructed with disabled set, rows are bound with that flag and get
 * neither click handling nor the update listener.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.pages.catalog.views.PrecheckClientDiscountItemView;
import com.solrelor.register.ui.pages.catalog.views.PrecheckDiscountItemView;
import com.solrelor.register.ui.pages.catalog.views.PrecheckItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class PrecheckAdapter extends BaseListAdapter<Transaction> {

    /**
     * View type ids returned by getItemViewType and matched both in onCreateViewHolder and in the
     * click switch; changing one means keeping all three in step.
     */
    private static final int TYPE_CLIENT_DISCOUNT = 1;
    private static final int TYPE_ITEM = 2;
    private static final int TYPE_DISCOUNT = 3;

    private OnItemClickListener mOnItemClickListener;
    private PrecheckItemView.OnUpdateListener onUpdateListener = null;
    /**
     * Fixed for the adapter's life, so every row is either interactive or not, and recycled views
     * never mix the two modes.
     */
    private final boolean itemsDisabled;

    public PrecheckAdapter(RecyclerView recyclerView, boolean disabled) {
        super(recyclerView);
        this.itemsDisabled = disabled;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnUpdateListener(PrecheckItemView.OnUpdateListener listener) {
        this.onUpdateListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PrecheckItemView view;
        switch (viewType) {
            case TYPE_CLIENT_DISCOUNT:
                view = new PrecheckClientDiscountItemView(getContext());
                break;
            case TYPE_DISCOUNT:
                view = new PrecheckDiscountItemView(getContext());
                break;
            case TYPE_ITEM:
                view = new PrecheckItemView(getContext());
                break;
            default:
                // Reached only for a view type that getItemViewType does not return.
                throw new RuntimeException("unknown view type in " + getClass().getSimpleName());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PrecheckViewHolder(view);
    }

    public int getProductItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        Transaction transaction = getItem(position);
        // Discount is tested before client discount, so a transaction matching both is shown as a
        // discount row.
        if (TransactionDisplayUtil.isDiscountTransaction(transaction)) {
            return TYPE_DISCOUNT;
        } else if (TransactionDisplayUtil.isClientDiscountTransaction(transaction)) {
            return TYPE_CLIENT_DISCOUNT;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is recomputed and passed in so the click listener can pick its callback
        // without examining the transaction again.
        if (holder instanceof PrecheckViewHolder) {
            ((PrecheckViewHolder) holder).setData(getItem(position), getItemViewType(position));
        }
    }

    public final class PrecheckViewHolder extends RecyclerView.ViewHolder {

        PrecheckItemView mReceiptWrapperView;

        PrecheckViewHolder(PrecheckItemView view) {
            super(view);
            mReceiptWrapperView = view;
        }

        public void setData(Transaction transaction, int viewType) {
            mReceiptWrapperView.bindData(transaction, itemsDisabled);
            // Disabled rows return before any listener is set; since the flag never changes, no
            // earlier bind of this view left a listener behind.
            if (itemsDisabled) return;
            mReceiptWrapperView.setClickable(true);
            // A new listener per bind captures this transaction and view type, replacing the one
            // from the row's previous use.
            mReceiptWrapperView.setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    switch (viewType) {
                        case TYPE_CLIENT_DISCOUNT:
                            mOnItemClickListener.onClientClick(transaction);
                            break;
                        case TYPE_DISCOUNT:
                            mOnItemClickListener.onDiscountClick(transaction);
                            break;
                        case TYPE_ITEM:
                            mOnItemClickListener.onItemClick(transaction);
                            break;
                        default:
                            break;
                    }
                }
            });
            // With no update listener the view keeps whatever it was given before, since null is
            // never passed on.
            if (onUpdateListener != null) {
                mReceiptWrapperView.setOnUpdateListener(onUpdateListener);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(Transaction receipt);

        void onClientClick(Transaction receipt);

        void onDiscountClick(Transaction receipt);
    }
}
