/*
 * Lists orders with one OrderInfoItemView per row and reports row taps to an optional listener.
 * update replaces a single order in place and refreshes only that row.
 */
package com.solrelor.register.ui.adapters.orders;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.ui.pages.orders.views.OrderInfoItemView;
import com.solrelor.register.ui.presenters.orders.OrderInfo;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;

public class OrderInfoListAdapter extends BaseListAdapter<OrderInfo> {

    /**
     * This may be null. It is read when a tap happens, so it can be set after rows are bound.
     */
    private OnOrderClickListener listener;

    public OrderInfoListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        OrderInfoItemView clientItemView = new OrderInfoItemView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        clientItemView.setLayoutParams(lp);
        return new OrderInfoViewHolder(clientItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderInfoViewHolder) {
            ((OrderInfoViewHolder) holder).setData(getItem(position));
        }
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Removing and then inserting at the same index keeps the list size and the order of the other
     * entries. The position must lie between 0 and size minus 1, or the list throws.
     */
    public void update(int position, OrderInfo orderInfo) {
        getData().remove(position);
        getData().add(position, orderInfo);
        // Only the replaced row is rebound, not the whole list.
        notifyItemChanged(position);
    }

    protected class OrderInfoViewHolder extends RecyclerView.ViewHolder {
        OrderInfoItemView orderItemView;

        OrderInfoViewHolder(OrderInfoItemView orderItemView) {
            super(orderItemView);
            this.orderItemView = orderItemView;
        }

        public void setData(OrderInfo orderInfo) {
            orderItemView.setData(orderInfo);
            itemView.setClickable(true);
            // The handler captures the order bound now, so a recycled row reports the order it
            // currently shows.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(orderInfo);
                }
            });
        }
    }

    public interface OnOrderClickListener {
        void onClick(OrderInfo orderInfo);
    }
}
