/*
 * Lists cash transactions for the phone layout inside a plain frame. The constructor inflates
 * item_shift_summary, binds the RecyclerView, gives it a linear layout and a default animator, and
 * attaches a CashTransactionsAdapter. setProductList then hands new data straight to that adapter.
 */
package com.solrelor.register.ui.views.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.CashTransactionData;
import com.solrelor.register.ui.adapters.CashTransactionsAdapter;

import java.util.List;

public class ShiftSummaryViewMobile extends FrameLayout implements ShiftSummaryView{

    private CashTransactionsAdapter adapter;

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    public ShiftSummaryViewMobile(Context context) {
        this(context, null);
    }

    public ShiftSummaryViewMobile(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShiftSummaryViewMobile(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_shift_summary, this);
        ButterKnife.bind(this, this);

        // The list cannot measure or show rows until it has a layout manager, and
        // LinearLayoutManager stacks them vertically by default.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        adapter = new CashTransactionsAdapter(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setProductList(List<CashTransactionData> data) {
        // The adapter is assigned in the constructor. If it is null, the call does nothing instead
        // of throwing.
        if (adapter!=null) adapter.setData(data);
    }
}
