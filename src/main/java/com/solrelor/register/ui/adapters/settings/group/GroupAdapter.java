/*
 * RecyclerView adapter for the settings group list that holds no data of its own. Row count, row
 * binding and taps all go to a GroupsSettingsPresenter, which is also the click listener handed to
 * every view holder.
 */
package com.solrelor.register.ui.adapters.settings.group;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;

public class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {

    private final GroupsSettingsPresenter groupPresenter;

    public GroupAdapter(final GroupsSettingsPresenter groupPresenter) {
        this.groupPresenter = groupPresenter;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_settings_group, parent, false);
        return new GroupViewHolder(view, groupPresenter);
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupViewHolder holder, final int position) {
        groupPresenter.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        return groupPresenter.getSize();
    }

    /**
     * Callback from a row to the list's owner. The position is an adapter position that the holder
     * has already checked against NO_POSITION.
     */
    interface OnGroupClick {

        void onItemClick(int position);
    }

}
