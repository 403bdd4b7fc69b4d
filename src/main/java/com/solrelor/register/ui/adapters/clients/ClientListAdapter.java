/*
 * Shows loyal clients in a RecyclerView, one ClientItemView per row. Each row gets its own client
 * and the client of the row above it, so the view can compare neighbours. A tap sends the row's
 * client to OnClientClickListener when one is set. A selected position is stored as well, with -1
 * meaning none, and setting it rebinds all rows.
 */
package com.solrelor.register.ui.adapters.clients;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.ui.pages.clients.views.ClientItemView;
import com.solrelor.register.ui.views.keyboard.BaseListAdapter;
import com.privevex.common.util.Util;

public class ClientListAdapter extends BaseListAdapter<LoyalClient> {
    /**
     * Adapter position of the selected row; -1 means none. Subclasses can read it directly.
     */
    protected int mSelected = -1;
    private final boolean isTablet = Util.isTablet();
    private OnClientClickListener onClientClickListener;

    public interface OnClientClickListener {
        void onClientClick(LoyalClient client);
    }

    public ClientListAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClientItemView holder = new ClientItemView(getContext());
        holder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return new ClientViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClientViewHolder) {
            LoyalClient client = getItem(position);
            ((ClientViewHolder) holder).setData(client, getItem(position - 1),position);
        }
    }

    public int getSelected() {
        return mSelected;
    }

    /**
     * Rebinds every row, so the views are redrawn for the new position.
     */
    public void setSelected(int selected) {
        mSelected = selected;
        notifyDataSetChanged();
    }

    public void setOnClientClickListener(OnClientClickListener listener) {
        onClientClickListener = listener;
    }

    /**
     * Protected and inner, so a subclass can build it around another row view, and its click can
     * read the adapter's current listener.
     */
    protected class ClientViewHolder extends RecyclerView.ViewHolder {
        ClientItemView clientItemView;

        ClientViewHolder(ClientItemView itemView) {
            super(itemView);
            clientItemView = itemView;
        }


        /**
         * The click listener is set on every bind and captures this client, so a recycled row
         * reports the client it shows now, not an earlier one.
         */
        public void setData(LoyalClient client,LoyalClient prevClient, int position) {
            clientItemView.setData(client, prevClient);

            itemView.setClickable(true);

            itemView.setOnClickListener((view) -> {

                // When no listener is set, a tap does nothing.
                if (onClientClickListener != null) {
                    onClientClickListener.onClientClick(client);
                }
            });
        }
    }
}
