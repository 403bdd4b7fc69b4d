/*
 * Turns a list of menu items into row data, and turns a tapped position into that item's
 * SettingsMenuScreen. It passes the screen to the subclass through onMenuItemSelected.
 */
package com.solrelor.register.ui.adapters.settings.main_menu;

import com.solrelor.register.components.enums.SettingsMenuScreen;
import com.solrelor.register.components.objects.settings.SettingsMainMenuItem;

import java.util.List;

public abstract class MainSettingsMenuListPresenter {

    /**
     * The constructor's list is stored as given, not copied, and indexed directly by adapter
     * position.
     */
    private final List<SettingsMainMenuItem> menuItems;

    public MainSettingsMenuListPresenter(final List<SettingsMainMenuItem> menuItems) {
        this.menuItems = menuItems;
    }

    public int getItemCount() {
        return menuItems.size();
    }

    void bindMenuItem(final MainSettingsMenuItemView view, final int position) {
        final SettingsMainMenuItem item = menuItems.get(position);

        view.setName(item.getName());
        view.setIcon(item.getImage());
    }

    public void onMenuItemClick(final int position) {
        final SettingsMenuScreen screen = menuItems.get(position).getScreen();

        onMenuItemSelected(screen);
    }

    public abstract void onMenuItemSelected(final SettingsMenuScreen screen);
}
