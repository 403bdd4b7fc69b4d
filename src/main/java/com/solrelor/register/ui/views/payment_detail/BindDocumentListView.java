/*
 * Lists a document's bound documents top to bottom through a BindDocumentsListAdapter that the
 * constructor creates once and keeps for the view's lifetime. setData passes the documents,
 * formatter and link listener straight to that adapter, which builds and refreshes the rows.
 */
package com.solrelor.register.ui.views.payment_detail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.adapters.detail.BindDocumentsListAdapter;

import java.util.List;

/**
 * The documents bound to a document (its refunds, its prepayment...), one link each.
 */
public class BindDocumentListView extends RecyclerView {
    private final BindDocumentsListAdapter mAdapter;

    public BindDocumentListView(Context context) {
        this(context, null);
    }

    public BindDocumentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, the list sends no nested scroll events to a scrolling parent
        // that holds it.
        setNestedScrollingEnabled(false);
        mAdapter = new BindDocumentsListAdapter(this);
        setAdapter(mAdapter);
    }

    public void setData(List<Document> documents, CurrencyFormatter currencyFormatter,
                        BindDocumentLinkView.OnLinkClickListener onLinkClickListener) {
        mAdapter.setData(documents, currencyFormatter, onLinkClickListener);
    }
}
