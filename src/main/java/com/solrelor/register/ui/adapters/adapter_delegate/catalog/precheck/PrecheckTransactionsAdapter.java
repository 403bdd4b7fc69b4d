/*
 * Builds the precheck receipt list from four delegates, one per PrecheckItemType: plain items,
 * discounts, client discounts and subtotals. Every delegate gets the same itemsDisabled flag and
 * the same listener, so whether taps work is decided once for the whole list. Callers supply the
 * entries through the library's setItems, and getItem reads a single entry back by position.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.catalog.precheck;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.receipt.PrecheckItem;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Transaction;

import java.util.List;

public class PrecheckTransactionsAdapter extends ListDelegationAdapter<List<PrecheckItem>> {

    public PrecheckTransactionsAdapter(boolean itemsDisabled, CurrencyFormatter currencyFormatter, OnPrecheckItemClickListener onPrecheckItemClickListener, AccountStorage accountStorage) {
        // Registration order sets each delegate's view type number and the order the manager
        // queries them. The four item types are disjoint, so at most one delegate matches a
        // position. The subtotal delegate gets no listener because its rows never react to taps.
        delegatesManager
                .addDelegate(new TransactionsAdapterDelegate(itemsDisabled, currencyFormatter, onPrecheckItemClickListener, accountStorage))
                .addDelegate(new DiscountAdapterDelegate(itemsDisabled, currencyFormatter, onPrecheckItemClickListener, accountStorage))
                .addDelegate(new ClientDiscountAdapterDelegate(itemsDisabled, currencyFormatter, onPrecheckItemClickListener, accountStorage))
                .addDelegate(new SubtotalAdapterDelegate(itemsDisabled, currencyFormatter, accountStorage));
    }

    public PrecheckItem getItem(int position) {
        List<PrecheckItem> list = getItems();
        // Returns null instead of throwing for a position outside 0 to size-1, e.g. -1 or size.
        if (position >= 0 && position < list.size()) return list.get(position);
        else return null;
    }

    /**
     * Each callback is fired by one delegate: onItemClick by TransactionsAdapterDelegate,
     * onDiscountClick by DiscountAdapterDelegate, onClientClick by ClientDiscountAdapterDelegate.
     */
    public interface OnPrecheckItemClickListener {
        void onItemClick(Transaction transaction);
        void onDiscountClick(Transaction transaction);
        void onClientClick(Transaction transaction);
    }
}
