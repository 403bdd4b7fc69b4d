/*
 * Supplies a RecyclerView with one MobileSummaryProductItemView per SummaryProductData item, built
 * in code rather than inflated from a layout. Each holder keeps its view, so binding hands the
 * item at the row's position straight to that view's bindData.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.SummaryProductData;
import com.solrelor.register.ui.views.summary.MobileSummaryProductItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class MobileSummaryProductAdapter extends BaseListAdapter<SummaryProductData> {
    public MobileSummaryProductAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MobileSummaryProductItemView mMobileSummaryProductItemView = new MobileSummaryProductItemView(getContext());
        // Full parent width and content height, set here because the view is created without a
        // parent to take layout params from.
        mMobileSummaryProductItemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SummaryProductHolder(mMobileSummaryProductItemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other kind would be left unbound.
        if (holder instanceof SummaryProductHolder) {
            ((SummaryProductHolder) holder).setData(position, getItem(position));
        }
    }

    protected class SummaryProductHolder extends RecyclerView.ViewHolder {
        MobileSummaryProductItemView mItemView;

        public SummaryProductHolder(MobileSummaryProductItemView itemView) {
            super(itemView);
            mItemView = itemView;
        }

        /**
         * position is accepted but not used; only the item reaches the view.
         */
        public void setData(int position, SummaryProductData item) {
            mItemView.bindData(item);
        }
    }
}
