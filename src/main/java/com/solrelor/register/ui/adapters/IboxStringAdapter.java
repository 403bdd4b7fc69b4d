/*
 * Shows each string as a single-line system list row and reports taps to one optional listener
 * with the row's position and text.
 */
package com.solrelor.register.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privevex.common.ui.adapters.BaseListAdapter;

/**
 * The rows of IboxDialog: one text each; a tap gives its position and text.
 */
public class IboxStringAdapter extends BaseListAdapter<String> {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, String item);
    }

    private OnItemSelectedListener onItemSelectedListener;

    public IboxStringAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The root of simple_list_item_1 is a TextView, which is why the bound view is cast
        // directly.
        View view = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and the row needs
        // no extra fields.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String item = getItem(position);
        ((TextView) holder.itemView).setText(item);
        holder.itemView.setOnClickListener(v -> {
            if (onItemSelectedListener != null) {
                // The position comes from the holder at tap time and the text from this bind; a
                // tap with no listener set does nothing.
                onItemSelectedListener.onItemSelected(holder.getAdapterPosition(), item);
            }
        });
    }
}
