/*
 * One row of the group list, showing a name plus a checkbox icon and a separate selected image.
 * Taps are forwarded to the listener as adapter positions.
 */
package com.solrelor.register.ui.adapters.settings.group;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class GroupViewHolder extends RecyclerView.ViewHolder implements GroupView {

    @BindView(R.id.iv_item_group_checkbox)
    ImageView checkBoxImage;

    @BindView(R.id.cftv_item_group_name)
    CustomFontTextView nameText;

    @BindView(R.id.iv_item_group_selected_image)
    ImageView selectedImage;

    @BindDrawable(R.drawable.checkbox_on)
    Drawable checkboxOn;

    @BindDrawable(R.drawable.checkbox_off)
    Drawable checkboxOff;

    private final GroupAdapter.OnGroupClick listener;

    /**
     * ButterKnife.bind must run first, because the view and drawable fields stay null until the
     * generated binding fills them.
     */
    GroupViewHolder(final View itemView, final GroupAdapter.OnGroupClick listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        this.listener = listener;
        // The position is read at tap time, not bind time, because the holder is reused for other
        // rows.
        this.itemView.setOnClickListener(view -> onClick(getAdapterPosition()));
    }

    @Override
    public void setName(final String name) {
        nameText.setText(name);
    }

    /**
     * Both branches set both views, so a recycled holder never keeps the previous row's state.
     * GONE also takes the selected image out of the layout.
     */
    @Override
    public void setSelected(final boolean isSelected) {
        if (isSelected) {
            selectedImage.setVisibility(View.VISIBLE);
            checkBoxImage.setImageDrawable(checkboxOn);
        } else {
            selectedImage.setVisibility(View.GONE);
            checkBoxImage.setImageDrawable(checkboxOff);
        }
    }

    private void onClick(final int adapterPosition) {
        // NO_POSITION comes back while the row is being removed or the adapter has pending
        // changes, so such taps are dropped.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            listener.onItemClick(adapterPosition);
        }
    }
}
