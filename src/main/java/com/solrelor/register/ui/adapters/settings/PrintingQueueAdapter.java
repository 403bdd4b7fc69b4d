/*
 * Lists the entries of a printing queue, one PrintingItemView per row, filled through bindData.
 * Its base adapter comes from a shared common package, unlike the other adapters here.
 */
package com.solrelor.register.ui.adapters.settings;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.dao.PrintingItem;
import com.solrelor.register.ui.pages.settings.equipment.views.PrintingItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class PrintingQueueAdapter extends BaseListAdapter<PrintingItem> {

    public PrintingQueueAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PrintingItemView detailView = new PrintingItemView(getContext());
        // Each row fills the list's width and takes the height of its content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        detailView.setLayoutParams(lp);
        return new PrintingQueueViewHolder(detailView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The instanceof check guards the cast, since the base signature accepts any holder.
        if (holder instanceof PrintingQueueViewHolder) {
            ((PrintingQueueViewHolder) holder).setData(getItem(position));
        }
    }

    /**
     * The holder is static because it needs nothing from the adapter, only its own view.
     */
    private static class PrintingQueueViewHolder extends RecyclerView.ViewHolder {

        private PrintingItemView printingItemView;

        public PrintingQueueViewHolder(PrintingItemView detailView) {
            super(detailView);
            printingItemView = detailView;
        }

        public void setData(PrintingItem data) {
            printingItemView.bindData(data);
        }
    }
}
