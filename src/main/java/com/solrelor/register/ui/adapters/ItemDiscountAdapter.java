/*
 * Lists PricesPair items as DiscountItemView rows. Each row binds its pair and, when tapped, calls
 * onDiscountClick on the single DiscountClickListener without passing which row was tapped.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.enums.PricesPair;
import com.solrelor.register.ui.pages.catalog.views.DiscountItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class ItemDiscountAdapter extends BaseListAdapter<PricesPair> {

    /**
     * Set through setOnItemClickListener and read only when a row is tapped, so it must be set
     * before any tap happens.
     */
    protected DiscountClickListener discountClickListener;

    public ItemDiscountAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setOnItemClickListener(DiscountClickListener discountClickListener) {
        this.discountClickListener = discountClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are built in code at full width and content height, and the view type is not used.
        DiscountItemView itemView = new DiscountItemView(getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DiscountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DiscountViewHolder) {
            PricesPair model = getItem(position);
            DiscountViewHolder holder = (DiscountViewHolder) viewHolder;
            holder.setData(model);
        }
    }

    public class DiscountViewHolder extends RecyclerView.ViewHolder {

        protected DiscountItemView discountItemView;

        public DiscountViewHolder(DiscountItemView itemView) {
            super(itemView);

            discountItemView = itemView;
        }

        public void setData(PricesPair model) {
            discountItemView.bindData(model);
            // This runs on every bind; setOnClickListener replaces whatever listener a recycled
            // row carried from its earlier bind.
            discountItemView.setClickable(true);
            discountItemView.setOnClickListener(view -> discountClickListener.onDiscountClick());
        }
    }

    /**
     * The callback takes no arguments, so a receiver cannot tell which discount row was tapped.
     */
    public interface DiscountClickListener {
        void onDiscountClick();
    }


}
