/*
 * Shows staff members as StaffItemView rows and lets one be picked. Each bind marks the row
 * selected when its staff equals the adapter's selectedItem. A click hands the staff to
 * setSelected and then to the optional OnStaffSelectListener.
 */
package com.solrelor.register.ui.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.dao.Staff;
import com.solrelor.register.ui.views.StaffItemView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class StaffListAdapter extends BaseListAdapter<Staff> {

    private OnStaffSelectListener mOnStaffSelectListener;

    public StaffListAdapter(RecyclerView mRecyclerView) {
        super(mRecyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No layout params are set, so the RecyclerView's layout manager supplies its defaults for
        // this view.
        StaffItemView view = new StaffItemView(getContext());
        return new StaffViewHolder(view);
    }

    public void setOnStaffSelectListener(OnStaffSelectListener listener) {
        this.mOnStaffSelectListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof StaffViewHolder) {
            ((StaffViewHolder) holder).setData(position, getItem(position));
        }
    }

    protected class StaffViewHolder extends RecyclerView.ViewHolder {

        StaffItemView mStaffItemView;

        public StaffViewHolder(StaffItemView staffItemView) {
            super(staffItemView);
            this.mStaffItemView = staffItemView;
        }

        public void setData(int position, Staff staff) {
            mStaffItemView.bindData(staff);
            // Set on every bind, so a recycled view drops the selected state of the staff it
            // showed before.
            mStaffItemView.setSelected(staff.equals(selectedItem));
            mStaffItemView.setClickable(true);
            // The listener runs after setSelected has been called, and is skipped when none is
            // registered.
            mStaffItemView.setOnClickListener(view -> {
                setSelected(staff);
                if (mOnStaffSelectListener != null) {
                    mOnStaffSelectListener.onStaffSelected(staff);
                }
            });
        }
    }

    public interface OnStaffSelectListener {
        void onStaffSelected(Staff staff);
    }
}
