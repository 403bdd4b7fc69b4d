/*
 * Backs the orders list with a list differ that compares old and new lists off the main thread,
 * and routes each item to the date-header delegate or the order delegate.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;

public class OrdersListAdapter extends AsyncListDifferDelegationAdapter<OrdersListModel> {

    /**
     * Identity and content checks are delegated to the models themselves.
     */
    private static final DiffUtil.ItemCallback<OrdersListModel> DIFF_CALLBACK = new DiffUtil.ItemCallback<OrdersListModel>() {

        @Override
        public boolean areItemsTheSame(@NonNull OrdersListModel oldItem, @NonNull OrdersListModel newItem) {
            return oldItem.areItemsTheSame(newItem);
        }

        @Override
        public boolean areContentsTheSame(@NonNull OrdersListModel oldItem, @NonNull OrdersListModel newItem) {
            return oldItem.areContentsTheSame(newItem);
        }

    };

    public OrdersListAdapter(OnOrderClickListener listener) {
        super(DIFF_CALLBACK);
        delegatesManager
                .addDelegate(new DiffDayAdapterDelegate())
                .addDelegate(new DiffOrderAdapterDelegate(i -> listener.onOrderClick(getItems().get(i))));
    }

}
