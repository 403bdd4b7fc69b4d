/*
 * Renders subtotal entries of the precheck list. The delegate manager picks this delegate for
 * TYPE_SUBTOTAL positions. onCreateViewHolder builds a PrecheckSubtotalItemView, and
 * onBindViewHolder passes the SubtotalItem at that position to it. Unlike the other precheck
 * delegates, it takes no click listener and binds without the disabled flag, so subtotal rows are
 * display-only.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.catalog.precheck;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.receipt.PrecheckItem;
import com.solrelor.register.components.receipt.PrecheckItemType;
import com.solrelor.register.components.receipt.SubtotalItem;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.ui.pages.catalog.views.PrecheckSubtotalItemView;

import java.util.List;

public final class SubtotalAdapterDelegate extends AdapterDelegate<List<PrecheckItem>> {

    private final boolean itemsDisabled;
    private final CurrencyFormatter currencyFormatter;
    private final AccountStorage accountStorage;

    public SubtotalAdapterDelegate(boolean itemsDisabled, CurrencyFormatter currencyFormatter, AccountStorage accountStorage) {
        this.itemsDisabled = itemsDisabled;
        this.currencyFormatter = currencyFormatter;
        this.accountStorage = accountStorage;
    }

    @Override
    protected boolean isForViewType(@NonNull List<PrecheckItem> precheckItems, int position) {
        // Type comparison only; an entry typed TYPE_SUBTOTAL but not a SubtotalItem gets this view
        // and is skipped by bind.
        return precheckItems.get(position).getPrecheckItemType() == PrecheckItemType.TYPE_SUBTOTAL;
    }

    @NonNull
    @Override
    protected PrecheckViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        PrecheckSubtotalItemView precheckTransactionView = new PrecheckSubtotalItemView(viewGroup.getContext());
        // Full width, height wrapped to the subtotal content.
        precheckTransactionView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new PrecheckViewHolder(precheckTransactionView);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<PrecheckItem> precheckItems, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> list) {
        PrecheckItem item = precheckItems.get(position);
        // The instanceof check guards the cast to SubtotalItem; for any other entry the holder is
        // left untouched.
        if (item instanceof SubtotalItem) {
            // This delegate created the holder in onCreateViewHolder, so the cast to its own
            // holder class holds.
            PrecheckViewHolder holder = (PrecheckViewHolder) viewHolder;
            holder.setData((SubtotalItem) item);
        }
    }

    public final class PrecheckViewHolder extends RecyclerView.ViewHolder {

        PrecheckSubtotalItemView precheckSubtotalItemView;

        PrecheckViewHolder(PrecheckSubtotalItemView precheckSubtotalItemView) {
            super(precheckSubtotalItemView);
            this.precheckSubtotalItemView = precheckSubtotalItemView;
        }

        public void setData(SubtotalItem subtotalItem) {
            // bindData here takes only the item, so appearance does not depend on itemsDisabled.
            precheckSubtotalItemView.bindData(subtotalItem);
            // Marked non-clickable and given no listener, so subtotal rows ignore taps whatever
            // itemsDisabled holds.
            precheckSubtotalItemView.setClickable(false);
        }
    }
}
