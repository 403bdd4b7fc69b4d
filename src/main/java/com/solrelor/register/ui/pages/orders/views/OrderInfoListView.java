/*
 * Vertical list of order details backed by OrderInfoListAdapter, with a divider inset from the
 * left. The constructor sets everything up. After that, data, the click listener and single-row
 * updates are forwarded to the adapter.
 */
package com.solrelor.register.ui.pages.orders.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;
import com.solrelor.register.ui.adapters.decorations.CustomDividerItemDecoration;
import com.solrelor.register.ui.adapters.orders.OrderInfoListAdapter;
import com.solrelor.register.ui.presenters.orders.OrderInfo;
import com.privevex.common.util.Util;

import java.util.List;

public class OrderInfoListView extends RecyclerView {

    protected OrderInfoListAdapter adapter;

    public OrderInfoListView(Context context) {
        this(context, null);
    }

    public OrderInfoListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderInfoListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from the constructor. Each further call adds another divider and replaces the adapter,
     * dropping its data and click listener.
     */
    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        addItemDecoration(getItemDecoration());
        adapter = new OrderInfoListAdapter(this);
        setAdapter(adapter);
    }

    public void setData(List<OrderInfo> orders) {
        if (adapter != null) {
            adapter.setData(orders);
        }
    }

    public void setOnOrderClickListener(OrderInfoListAdapter.OnOrderClickListener listener) {
        if (adapter != null) {
            adapter.setOnOrderClickListener(listener);
        }
    }

    public void updateInfo(int position, OrderInfo orderInfo) {
        adapter.update(position, orderInfo);
    }

    private CustomDividerItemDecoration getItemDecoration() {
        // Dividers are inset on the left by the padding_72dp dimension in pixels. None is drawn
        // above the first row or under the last.
        int dim = Util.getDimensionPixelSize(R.dimen.padding_72dp);
        CustomDividerItemDecoration dec = new CustomDividerItemDecoration(getContext(), R.drawable.orders_list_divider);
        dec.setPaddingLeft(dim);
        dec.setDrawAboveFirst(false);
        dec.setDrawUnderLast(false);
        return dec;
    }
}
