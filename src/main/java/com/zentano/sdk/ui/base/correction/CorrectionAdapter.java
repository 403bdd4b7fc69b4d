/*
 * Feeds a RecyclerView one TextView row per string, built in code with no layout file, and shows
 * each string after a bullet.
 */
package com.zentano.sdk.ui.base.correction;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The items to correct, one row each. */
public class CorrectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> items;

    public CorrectionAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Padding is given in raw pixels: 8 above and 8 below, none at the sides.
        view.setPadding(0, 8, 0, 8);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the plain TextView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText("\u2022 " + items.get(position));
    }

    @Override
    public int getItemCount() {
        // The list is kept as passed in, so its current size is read here; the adapter itself is
        // not notified when it changes.
        return items.size();
    }
}
