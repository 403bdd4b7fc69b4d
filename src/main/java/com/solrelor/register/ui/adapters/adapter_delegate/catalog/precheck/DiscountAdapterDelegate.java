/*
 * Renders precheck entries typed as discounts in the delegating list adapter. The delegate manager
 * selects this delegate through isForViewType, creates a PrecheckDiscountItemView row in
 * onCreateViewHolder, then binds the Transaction at that position in onBindViewHolder. The shared
 * itemsDisabled flag goes to the view. It also decides whether a tap reaches the listener's
 * onDiscountClick with the bound transaction.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.catalog.precheck;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.receipt.PrecheckItem;
import com.solrelor.register.components.receipt.PrecheckItemType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.pages.catalog.views.PrecheckDiscountItemView;
import com.solrelor.register.ui.pages.catalog.views.PrecheckItemView;

import java.util.List;

public final class DiscountAdapterDelegate extends AdapterDelegate<List<PrecheckItem>> {

    /**
     * One value for all rows this delegate binds, set once by the owning adapter.
     */
    private final boolean itemsDisabled;
    private final CurrencyFormatter currencyFormatter;
    private final PrecheckTransactionsAdapter.OnPrecheckItemClickListener onPrecheckItemClickListener;
    private final AccountStorage accountStorage;

    public DiscountAdapterDelegate(boolean itemsDisabled, CurrencyFormatter currencyFormatter, PrecheckTransactionsAdapter.OnPrecheckItemClickListener onPrecheckItemClickListener, AccountStorage accountStorage) {
        this.itemsDisabled = itemsDisabled;
        this.currencyFormatter = currencyFormatter;
        this.onPrecheckItemClickListener = onPrecheckItemClickListener;
        this.accountStorage = accountStorage;
    }

    @Override
    protected boolean isForViewType(@NonNull List<PrecheckItem> precheckItems, int position) {
        // Only the declared type is compared; a TYPE_DISCOUNT entry that is not a Transaction is
        // matched here but left unbound.
        return precheckItems.get(position).getPrecheckItemType() == PrecheckItemType.TYPE_DISCOUNT;
    }

    @NonNull
    @Override
    protected PrecheckViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        PrecheckItemView precheckTransactionView = new PrecheckDiscountItemView(viewGroup.getContext());
        // Rows span the list width and wrap their content height.
        precheckTransactionView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new PrecheckViewHolder(precheckTransactionView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<PrecheckItem> precheckItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        PrecheckItem item = precheckItems.get(position);
        if (item instanceof Transaction) {
            // Holders reaching this method come from this delegate's onCreateViewHolder, which is
            // why the cast to this inner class holds.
            PrecheckViewHolder holder = (PrecheckViewHolder) viewHolder;
            holder.setData((Transaction) item);
        }
    }

    public final class PrecheckViewHolder extends RecyclerView.ViewHolder {

        PrecheckItemView precheckItemView;

        PrecheckViewHolder(PrecheckItemView precheckItemView) {
            super(precheckItemView);
            this.precheckItemView = precheckItemView;
        }

        public void setData(Transaction transaction) {
            precheckItemView.bindData(transaction, itemsDisabled);

            // Nothing is attached when disabled, so the row gets no click handler from this code.
            if (!itemsDisabled) {
                precheckItemView.setClickable(true);
                // Replaced on each bind, so a recycled holder never reports the discount it showed
                // earlier.
                precheckItemView.setOnClickListener((event) -> {
                    // A null listener is tolerated: the tap is then dropped.
                    if (onPrecheckItemClickListener != null) onPrecheckItemClickListener.onDiscountClick(transaction);
                });
            }
        }
    }
}
