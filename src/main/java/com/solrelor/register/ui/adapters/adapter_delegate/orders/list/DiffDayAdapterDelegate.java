/*
 * Renders the date-header rows of the orders list. The delegate claims every OrdersDateModel item,
 * inflates a header row, and fills a holder that shows the day and a pluralised order count. The
 * adapter asks isForViewType for each item, calls onCreateViewHolder when a new row is needed, and
 * calls onBindViewHolder each time a row is reused for an item.
 */
package com.solrelor.register.ui.adapters.adapter_delegate.orders.list;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate;
import com.solrelor.register.R;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersDateModel;
import com.solrelor.register.ui.pages.orders.models.orders_list.OrdersListModel;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

import java.util.List;

class DiffDayAdapterDelegate
        extends AbsListItemAdapterDelegate<OrdersDateModel, OrdersListModel, DiffDayAdapterDelegate.OrderDayViewHolder> {


    @Override
    protected boolean isForViewType(@NonNull OrdersListModel item, @NonNull List<OrdersListModel> items, int position) {
        return item instanceof OrdersDateModel;
    }

    @NonNull
    @Override
    protected OrderDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        @SuppressLint("InflateParams") View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.date_item_list_order, parent, false);
        // Replaces the layout parameters produced by inflation, so the header spans the list width
        // and takes the height of its content whatever the layout root declares.
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new OrderDayViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull OrdersDateModel item, @NonNull OrderDayViewHolder holder, @NonNull List<Object> payloads) {
        holder.bindData(item);
    }

    static final class OrderDayViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_order_date_day)
        CustomFontTextView orderDateText;

        @BindView(R.id.item_order_date_counter)
        CustomFontTextView ordersCounterText;

        /**
         * Cached once per holder so each bind avoids fetching the resources again.
         */
        private Resources resources;

        OrderDayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            resources = itemView.getResources();
        }

        public void bindData(OrdersDateModel model) {
            orderDateText.setText(model.getDate());
            // The count is passed twice: once to pick the plural form (for example 1 versus 5) and
            // once as the format argument that prints the number.
            ordersCounterText.setText(resources.getQuantityString(R.plurals.plurals_orders_count, model.getOrdersCount(), model.getOrdersCount()));
        }
    }
}
