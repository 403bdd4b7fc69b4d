/*
 * Builds the list adapter for an order's pre-check rows over one shared List<Transaction>, with
 * one delegate each for product lines, discount lines and client-discount lines. The delegates
 * manager gives each position to the first registered delegate that claims it.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck;

import androidx.annotation.NonNull;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Transaction;

import java.util.List;

public class OrderTransactionsAdapter extends ListDelegationAdapter<List<Transaction>> {

    public OrderTransactionsAdapter(boolean itemsDisabled,
                                    CurrencyFormatter currencyFormatter,
                                    @NonNull TransactionClickListener transactionClickListener,
                                    @NonNull AccountStorage accountStorage) {

        // Product rows never clash with the others, because the first delegate rejects both
        // discount kinds; a transaction that counted as both kinds would go to the discount
        // delegate, since it is registered before the client one.
        delegatesManager.addDelegate(new OrderTransactionsAdapterDelegate(itemsDisabled, currencyFormatter, transactionClickListener, accountStorage))
                        .addDelegate(new OrderTransactionsDiscountAdapterDelegate(itemsDisabled, currencyFormatter))
                        .addDelegate(new OrderTransactionsClientAdapterDelegate(itemsDisabled, currencyFormatter));
    }

    /**
     * Product rows report absolute adapter positions here: a tap on the foreground layer calls
     * onTransactionClick, and a tap on the background layer calls onTransactionRemove.
     */
    public interface TransactionClickListener {

        void onTransactionClick(int position);

        void onTransactionRemove(int adapterPosition);
    }
}
