/*
 * RecyclerView adapter for the main settings menu; the count and row binding come from a
 * MainSettingsMenuListPresenter. Each holder gets presenter::onMenuItemClick as its listener, so
 * taps reach the presenter without it implementing the listener interface.
 */
package com.solrelor.register.ui.adapters.settings.main_menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrelor.register.R;

public class MainSettingsMenuAdapter extends RecyclerView.Adapter<MainSettingsMenuViewHolder> {

    private final MainSettingsMenuListPresenter presenter;

    public MainSettingsMenuAdapter(final MainSettingsMenuListPresenter presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public MainSettingsMenuViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings_main_menu, parent, false);
        return new MainSettingsMenuViewHolder(view, presenter::onMenuItemClick);
    }

    @Override
    public void onBindViewHolder(@NonNull final MainSettingsMenuViewHolder holder, final int position) {
        presenter.bindMenuItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return presenter.getItemCount();
    }

    /**
     * Receives an adapter position from a row tap, already checked against NO_POSITION.
     */
    interface SettingsMainMenuListener {

        void onMenuItemClick(final int position);
    }

}
