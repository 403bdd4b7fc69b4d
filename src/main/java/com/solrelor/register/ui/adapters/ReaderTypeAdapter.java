/*
 * Lists ReaderTypeWrapper entries with at most one checked row, tracked by the index in selected,
 * where -1 means none. Tapping a row makes it the selected one, rebinds every row so the check
 * marks move, and tells OnReaderActionListener which reader was chosen; the same listener is also
 * handed to each row view.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.components.enums.ReaderTypeWrapper;
import com.solrelor.register.ui.pages.settings.payment.OnReaderActionListener;
import com.solrelor.register.ui.views.ReaderItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;

import java.util.List;

public class ReaderTypeAdapter extends BaseListAdapter<ReaderTypeWrapper> {
    protected int selected = -1;
    protected OnReaderActionListener onReaderListener;

    public ReaderTypeAdapter(RecyclerView rv) {
        super(rv);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReaderItemView itemView = new ReaderItemView(getContext());
        itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ReaderTypeViewHolder(itemView);

    }

    /**
     * Delegates unchanged, so selected keeps its old index even when the new list is shorter or
     * reordered.
     */
    @Override
    public int setData(List<ReaderTypeWrapper> data) {
        return super.setData(data);
    }

    /**
     * Only stores the index; the caller has to refresh the list for the check marks to change.
     */
    public void setSelected(int index) {
        this.selected = index;
    }

    public void setOnReaderListener(OnReaderActionListener listener) {
        this.onReaderListener = listener;
    }

    @Override
    public void setSelected(ReaderTypeWrapper reader) {
        this.setSelected(getItemPosition(reader));
    }

    @Override
    public int getItemPosition(ReaderTypeWrapper reader) {
        // Matches by identity, not equals, so an equal but distinct wrapper gives -1, which clears
        // the selection when passed through setSelected.
        if (reader == null) return -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i) == reader) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ReaderTypeViewHolder) {
            ((ReaderTypeViewHolder) holder).setData(getItem(position), position);
        }
    }

    public class ReaderTypeViewHolder extends RecyclerView.ViewHolder {

        protected ReaderItemView mReaderItemView;

        public ReaderTypeViewHolder(ReaderItemView itemView) {
            super(itemView);
            mReaderItemView = itemView;
        }

        public void setData(ReaderTypeWrapper item, int position) {
            mReaderItemView.setChecked(selected == position);
            mReaderItemView.bindData(item);
            mReaderItemView.setOnReaderListener(onReaderListener);
            // The position captured here is the one at bind time; notifyDataSetChanged rebinds all
            // rows, so each click listener is refreshed with current positions.
            mReaderItemView.setOnClickListener(v -> {
                ReaderTypeAdapter.this.selected = position;
                ReaderTypeAdapter.this.notifyDataSetChanged();
                if (ReaderTypeAdapter.this.onReaderListener != null) {
                    ReaderTypeAdapter.this.onReaderListener.selected(item);
                }
            });
        }
    }
}
