/*
 * Renders SummaryProductData entries as full-width SummaryProductItemView rows in a RecyclerView.
 * Each holder keeps its view and passes the item to bindData on every bind.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.SummaryProductData;
import com.solrelor.register.ui.views.summary.SummaryProductItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class SummaryProductAdapter extends BaseListAdapter<SummaryProductData> {

    public SummaryProductAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SummaryProductItemView mItemView = new SummaryProductItemView(getContext());
        // The view is built in code, so these params give it full width and wrapped height in the
        // list.
        mItemView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SummaryProductHolder(mItemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if(holder instanceof SummaryProductHolder) {
            ((SummaryProductHolder) holder).setData(position, getItem(position));
        }
    }

    /**
     * Keeps the typed view so binding needs no cast or id lookup.
     */
    protected class SummaryProductHolder extends RecyclerView.ViewHolder {

        SummaryProductItemView mItemView;

        public SummaryProductHolder(@NonNull SummaryProductItemView itemView) {
            super(itemView);
            this.mItemView = itemView;
        }

        public void setData(int position, SummaryProductData item) {
            // All display work for the row happens inside the view's bindData.
            mItemView.bindData(item);
        }
    }
}
