/*
 * Shows address items in a RecyclerView, one row per item with its name and an arrow, and reports
 * the item of a tapped row to the ItemClickListener given at construction. setItems replaces the
 * whole list and redraws every row.
 */
package com.zentano.sdk.ui.stages.address.addressDocument.zipCode;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zentano.sdk.R;
import com.zentano.sdk.dto.AddressItem;
import com.zentano.sdk.imaging.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ZipAdapter extends RecyclerView.Adapter<ZipAdapter.ItemViewHolder> {
    /**
     * Owned by the adapter; setItems copies elements into it, so later changes to the caller's
     * list are not seen.
     */
    private final List<AddressItem> items = new ArrayList<>();
    private ItemClickListener listener;

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final ImageView arrowView;

        ItemViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.idntCountryItem);
            this.arrowView = itemView.findViewById(R.id.idntArrowIcon);
        }
    }

    interface ItemClickListener {
        void onItemClick(AddressItem extendedItem);
    }

    public ZipAdapter(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.zn__view_alphabet_list_item, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        AddressItem item = items.get(position);
        holder.nameView.setText(item.getName());
        // The listener is set on each bind and captures this position's item, so a recycled row
        // always reports the item it currently shows.
        ViewUtils.setClickListener(holder.itemView, v -> listener.onItemClick(item));

        // Set on every bind, so a recycled row always shows the arrow.
        holder.arrowView.setVisibility(View.VISIBLE);
    }

    public void setItems(List<AddressItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
}
