/*
 * One menu row with an icon and a name, filled by the presenter through MainSettingsMenuItemView.
 * Taps are reported as adapter positions.
 */
package com.solrelor.register.ui.adapters.settings.main_menu;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrelor.register.R;
import com.privevex.common.ui.views.customfont.CustomFontTextView;

public class MainSettingsMenuViewHolder extends RecyclerView.ViewHolder implements MainSettingsMenuItemView {

    @BindView(R.id.iv_it_settings_main_menu_icon)
    ImageView iconImage;

    @BindView(R.id.cftv_it_settings_main_menu_name)
    CustomFontTextView nameText;

    private final MainSettingsMenuAdapter.SettingsMainMenuListener listener;

    MainSettingsMenuViewHolder(final View itemView, final MainSettingsMenuAdapter.SettingsMainMenuListener listener) {
        super(itemView);
        // Must run before the fields are used, because it fills iconImage and nameText through the
        // generated binding.
        ButterKnife.bind(this, itemView);

        this.listener = listener;
        this.itemView.setOnClickListener(view -> onItemClick(getAdapterPosition()));
    }

    @Override
    public void setName(final String name) {
        nameText.setText(name);
    }

    /**
     * The argument is a drawable resource id, which ImageView.setImageResource loads.
     */
    @Override
    public void setIcon(final int icon) {
        iconImage.setImageResource(icon);
    }

    private void onItemClick(final int adapterPosition) {
        // A tap on a row that is being removed or awaiting layout reports NO_POSITION and is
        // ignored.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            listener.onMenuItemClick(adapterPosition);
        }
    }
}
