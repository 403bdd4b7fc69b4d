/*
 * Lists a document's transactions top to bottom through a DetailProductListAdapter that the
 * constructor creates and installs once. setData only passes the transactions and the currency
 * formatter to it, so the adapter decides how rows are built and refreshed.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.adapters.detail.DetailProductListAdapter;

import java.util.List;

/**
 * The transactions of a document, one row each.
 */
public class ProductListView extends RecyclerView {
    private final DetailProductListAdapter mAdapter;

    public ProductListView(Context context) {
        this(context, null);
    }

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list sends no nested scroll events to a scrolling parent
        // that holds it.
        setNestedScrollingEnabled(false);
        mAdapter = new DetailProductListAdapter(this);
        setAdapter(mAdapter);
    }

    public void setData(List<Transaction> transactions, CurrencyFormatter currencyFormatter) {
        mAdapter.setData(transactions, currencyFormatter);
    }
}
