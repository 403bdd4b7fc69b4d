/*
 * Shows ClientInfoKt entries in a RecyclerView, one ClientInfoItemView per row, with views built
 * in code at full width. The adapter also stores a selected row position, where -1 means none.
 * Setting it rebinds every row.
 */
package com.solrelor.register.ui.adapters.clients;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.ui.pages.clients.views.ClientInfoItemView;
import com.solrelor.register.ui.presenters.clients.ClientInfoKt;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;
import com.privevex.common.util.Util;

public class ClientInfoListAdapter extends BaseListAdapter<ClientInfoKt> {
    /**
     * Adapter position of the selected row; -1 stands for no selection. Subclasses can read it
     * directly.
     */
    protected int mSelected = -1;
    private final boolean isTablet = Util.isTablet();
    private OnClientClickListener onClientClickListener;

    public interface OnClientClickListener {
        void onClientClick(LoyalClient client);
    }

    public ClientInfoListAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code from the adapter's context; the width fills the list and the height wraps
        // the content.
        ClientInfoItemView holder = new ClientInfoItemView(getContext());
        holder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new ClientInfoViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClientInfoViewHolder) {
            ClientInfoKt clientInfo = getItem(position);
            ((ClientInfoViewHolder) holder).setData(clientInfo, position);
        }
    }

    public int getSelected() {
        return mSelected;
    }

    /**
     * Rebinds every row, not only the old and new selected rows, so any position, including -1,
     * can be set safely for display.
     */
    public void setSelected(int selected) {
        mSelected = selected;
        notifyDataSetChanged();
    }

    public void setOnClientClickListener(OnClientClickListener listener) {
        onClientClickListener = listener;
    }

    protected class ClientInfoViewHolder extends RecyclerView.ViewHolder {
        ClientInfoItemView clientItemView;

        ClientInfoViewHolder(ClientInfoItemView itemView) {
            super(itemView);
            clientItemView = itemView;
        }


        /**
         * Fills the row from the entry, then marks the whole row clickable. A recycled view gets
         * its click listener replaced on each bind.
         */
        public void setData(ClientInfoKt clientInfo, int position) {
            clientItemView.setData(clientInfo);

            itemView.setClickable(true);

            itemView.setOnClickListener((view) -> {

            });
        }
    }
}
