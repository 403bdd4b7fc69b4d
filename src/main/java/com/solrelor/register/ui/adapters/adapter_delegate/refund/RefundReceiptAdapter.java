/*
 * Adapter for a refund receipt list. It chooses its delegate set by isOrderRefund. setItems sets
 * aside discount transactions that carry an active prepayment price, so they are not displayed,
 * and getItems appends them again so callers receive the full list. The adapter tracks one
 * selected position and an enabled flag, which the delegates read through DataProvider. A row tap
 * updates the selection, redraws every row and notifies the listener.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.refund;

import androidx.recyclerview.widget.RecyclerView;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.ui.adapters.RefundReceiptItemAdapter;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck.OrderTransactionsAdapterDelegate;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck.OrderTransactionsClientAdapterDelegate;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck.OrderTransactionsDiscountAdapterDelegate;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck.OrderTransactionsWithoutVatAdapterDelegate;
import com.solrelor.register.ui.views.bill.ReceiptRefundItemView;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class RefundReceiptAdapter extends ListDelegationAdapter<List<Transaction>> {

    private ArrayList<Transaction> prepaymentDiscountTransactions;
    /**
     * Created in the field initializer, before the constructor body runs, so it already exists
     * when the delegates are built. The anonymous class reads itemsEnable and selectedPosition
     * live rather than copying them.
     */
    private final DataProvider dataProvider = initDataProvider();

    private RefundReceiptItemAdapter.OnItemClickListener onItemClickListener;

    /**
     * NO_POSITION means no row is selected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * False until setEnabled is called. setEnabled does not trigger a refresh, so rows show the
     * new state only on their next bind.
     */
    private boolean itemsEnable;

    public RefundReceiptAdapter(AccountStorage accountStorage, CurrencyFormatter currencyFormatter, boolean isOrderRefund, ReceiptRefundItemView.OnChangeListener onRefundChangeListener) {
        if (isOrderRefund) {
            AppLogger.log("RefundReceiptAdapter for order");
            delegatesManager
                    .addDelegate(new DefaultRefundIAdapterDelegate(onRefundChangeListener, this::onItemClick, dataProvider))
                    .addDelegate(new OrderTransactionsAdapterDelegate(false, currencyFormatter, null, accountStorage))
                    .addDelegate(new OrderTransactionsWithoutVatAdapterDelegate(false, currencyFormatter, null, accountStorage));
        } else {
            // isEnable is read once here, while itemsEnable is still false, so both delegates in
            // this branch receive true as their disabled flag.
            delegatesManager
                    .addDelegate(new DefaultRefundIAdapterDelegate(onRefundChangeListener, this::onItemClick, dataProvider))
                    .addDelegate(new OrderTransactionsDiscountAdapterDelegate(!dataProvider.isEnable(), currencyFormatter))
                    .addDelegate(new OrderTransactionsClientAdapterDelegate(!dataProvider.isEnable(), currencyFormatter));
        }
    }

    @Override
    public void setItems(List<Transaction> transactions) {
        // Rebuilt on every call, so transactions set aside by an earlier call are dropped. A null
        // argument makes the loop below throw NullPointerException.
        prepaymentDiscountTransactions = new ArrayList<>();
        List<Transaction> regularTransactions = new ArrayList<>();

        for (Transaction transaction : transactions) {
            if (TransactionDisplayUtil.isAnyDiscountTransaction(transaction)) {
                // For example, a discount transaction with a prepayment price is set aside; the
                // same transaction with its ignore flag set is displayed.
                if (transaction.hasPrepaymentPrice() && !transaction.isIgnorePrepaymentPrice()) {
                    prepaymentDiscountTransactions.add(transaction);
                } else {
                    regularTransactions.add(transaction);
                }
            } else {
                regularTransactions.add(transaction);
            }
        }
        AppLogger.log("setItems prepaymentDiscountTransactions = " + prepaymentDiscountTransactions);
        super.setItems(regularTransactions);
    }

    @Override
    public List<Transaction> getItems() {
        // Before the first setItems call, both the displayed list and the set-aside list are null,
        // so null is returned.
        List<Transaction> items = super.getItems();
        // Copy so the displayed list is not extended on every call
        List<Transaction> transactions = items != null ? new ArrayList<>(items) : null;
        if (prepaymentDiscountTransactions != null && !prepaymentDiscountTransactions.isEmpty()) {
            // The set-aside items go after the displayed ones, so indices of displayed rows are
            // the same in the returned list.
            transactions.addAll(prepaymentDiscountTransactions);
        }
        AppLogger.log("getItems prepaymentDiscountTransactions = " + prepaymentDiscountTransactions);
        return transactions;
    }

    public void setOnItemClickListener(RefundReceiptItemAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearSelection() {
        // This does not notify the adapter, so the old highlight stays until the rows are rebound.
        selectedPosition = RecyclerView.NO_POSITION;
    }

    public void setEnabled(boolean itemsEnable) {
        this.itemsEnable = itemsEnable;
    }

    private DataProvider initDataProvider() {
        return new DataProvider() {
            @Override
            public boolean isEnable() {
                return itemsEnable;
            }

            @Override
            public int getSelectedPosition() {
                return selectedPosition;
            }
        };
    }

    private void onItemClick(int position) {
        // Tapping the already selected row does nothing. Without a listener, the selection does
        // not change either.
        if (onItemClickListener != null && selectedPosition != position) {
            selectedPosition = position;
            // A full refresh is used because both the previously highlighted row and the newly
            // selected row must be redrawn.
            notifyDataSetChanged();
            // Reads the displayed list directly, which avoids the copy that the overridden
            // getItems makes.
            onItemClickListener.onItemClicked(position, super.getItems().get(position));
        }
    }

    interface DataProvider {
        boolean isEnable();

        int getSelectedPosition();
    }
}
