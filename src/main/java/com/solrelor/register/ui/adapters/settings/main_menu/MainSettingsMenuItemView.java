/*
 * Row contract for a menu entry: a label and an icon resource id.
 */
package com.solrelor.register.ui.adapters.settings.main_menu;

public interface MainSettingsMenuItemView {

    void setName(final String name);

    void setIcon(final int imageRes);
}
