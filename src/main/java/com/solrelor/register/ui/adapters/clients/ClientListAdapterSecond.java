/*
 * A ClientListAdapter that only changes the row view to ClientItemViewSecond. It keeps the
 * inherited binding, previous-client passing, selection and click handling.
 */
package com.solrelor.register.ui.adapters.clients;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.ui.pages.clients.views.ClientItemViewSecond;

public class ClientListAdapterSecond extends ClientListAdapter {
    public ClientListAdapterSecond(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ClientItemViewSecond holder = new ClientItemViewSecond(getContext());
        holder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // The holder's constructor accepts this view, so ClientItemViewSecond is a ClientItemView,
        // and the inherited onBindViewHolder still recognises the holder.
        return new ClientListAdapter.ClientViewHolder(holder);
    }
}
