/*
 * Lists DeviceNode entries, with each row showing an icon, the node's name and its address as the
 * hint. It keeps no selection state. A tap only reports the node to the
 * OnDeviceNodeSelectedListener given through setOnDeviceSelectedListener, and nothing happens if
 * none is set.
 */
package com.solrelor.register.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.solrelor.register.components.DeviceNode;
import com.solrelor.register.ui.dialogs.bluetooth.OnDeviceNodeSelectedListener;
import com.solrelor.register.ui.views.input.TwoLineVerticalTextView;
import com.privevex.common.ui.adapters.BaseListAdapter;

public class DeviceNodeAdapter extends BaseListAdapter<DeviceNode> {

    /**
     * Rows read this field when tapped, not when bound, so a listener set or replaced after
     * binding still receives later taps.
     */
    protected OnDeviceNodeSelectedListener mOnDeviceSelectedListener;

    public DeviceNodeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // No parent is passed to inflate, so the row's layout params are set here.
        View view = inflater.inflate(R.layout.item_device_node, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new DeviceNodeViewHolder(view);
    }

    public void setOnDeviceSelectedListener(OnDeviceNodeSelectedListener onDeviceSelectedListener) {
        this.mOnDeviceSelectedListener = onDeviceSelectedListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof DeviceNodeViewHolder) {
            DeviceNodeViewHolder holder = (DeviceNodeViewHolder) viewHolder;
            DeviceNode model = getItem(position);
            holder.setData(model, position);
        }
    }

    public class DeviceNodeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.description)
        TwoLineVerticalTextView mDescription;

        @BindView(R.id.icon)
        ImageView mIcon;

        public DeviceNodeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(final DeviceNode node, final int position) {
            // getIconResId goes straight to setImageResource, so it must be a valid drawable
            // resource id.
            mIcon.setImageResource(node.getIconResId());
            mDescription.setText(node.getName());
            mDescription.setHint(node.getAddress());
            itemView.setBackgroundResource(R.drawable.selector_item_background);
            itemView.setOnClickListener(v -> {
                if (mOnDeviceSelectedListener != null) {
                    mOnDeviceSelectedListener.onDeviceSelected(node);
                }
            });
        }
    }

}
