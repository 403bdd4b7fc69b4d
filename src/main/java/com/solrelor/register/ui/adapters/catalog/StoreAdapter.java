/*
 * Lists stores in a RecyclerView, one full-width row per store showing its full name. A tapped
 * store is reported to the select listener held by the base adapter. ButterKnife binds each row's
 * name view when its holder is created.
 */
package com.solrelor.register.ui.adapters.catalog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.dao.Store;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class StoreAdapter extends BaseListAdapter<Store> {

    public StoreAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent applies no layout params from a parent, so the next line
        // sets full-width, wrap-content params itself.
        View view = inflater.inflate(R.layout.item_store, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).setData(getItem(position), position);
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.store_name)
        TextView mText;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void setData(final Store store, int position) {
            mText.setText(store.getStore_name_full());
            itemView.setClickable(true);
            itemView.setBackgroundResource(R.drawable.selector_item_background);
            itemView.setOnClickListener(v -> {
                // The listener is read at click time, so one set after binding still receives the
                // selection; with none set, the tap does nothing.
                if (onSelectListener != null)
                    onSelectListener.onSelected(store);
            });
        }
    }
}
