/*
 * Shows a list of Document records in a RecyclerView, one BindDocumentLinkView per row. setData
 * stores a currency formatter and a link-click listener on the adapter, then hands the list to the
 * base adapter. Each row holder reads both values from the adapter when it is bound, so every row
 * shares the same formatter and listener.
 */
package com.solrelor.register.ui.adapters.detail;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.privevex.common.ui.adapters.BaseListAdapter;
import com.solrelor.register.ui.views.payment_detail.BindDocumentLinkView;

import java.util.List;

public class BindDocumentsListAdapter extends BaseListAdapter<Document> {
    private CurrencyFormatter mCurrencyFormatter;
    private BindDocumentLinkView.OnLinkClickListener mOnLinkClickListener;

    public BindDocumentsListAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * The formatter and listener are stored before super.setData so they are already in place when
     * rows bind. Values passed in a later call reach only rows bound after it. The return value is
     * whatever the base setData returns.
     */
    public int setData(List<Document> documents, CurrencyFormatter currencyFormatter,
                                       BindDocumentLinkView.OnLinkClickListener onLinkClickListener) {
        mCurrencyFormatter = currencyFormatter;
        mOnLinkClickListener = onLinkClickListener;
        return super.setData(documents);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder gets a view built in code rather than inflated; it fills the width and wraps
        // its height.
        final BindDocumentLinkView linkView = new BindDocumentLinkView(getContext());
        linkView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DocumentViewHolder(linkView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof DocumentViewHolder) {
            DocumentViewHolder docHolder = (DocumentViewHolder) holder;
            docHolder.setData(getItem(position));
        }
    }

    /**
     * This is an inner, non-static class so that setData can read the adapter's mCurrencyFormatter
     * and mOnLinkClickListener.
     */
    class DocumentViewHolder extends RecyclerView.ViewHolder {
        protected BindDocumentLinkView mDocumentLinkView;

        public DocumentViewHolder(BindDocumentLinkView documentLinkView) {
            super(documentLinkView);

            mDocumentLinkView = documentLinkView;
        }

        public void setData(Document document) {
            mDocumentLinkView.bindDocument(document, mCurrencyFormatter);
            // Rows are recycled, so the click state and listener are set again on every bind.
            mDocumentLinkView.setClickable(true);
            mDocumentLinkView.setOnLinkClickListener(mOnLinkClickListener);
        }
    }
}
