/*
 * Declares one callback, success, which receives the settings tab item it concerns.
 */
package com.solrelor.register.ui.pages.settings;

import com.solrelor.register.components.enums.SettingTabItem;

public interface OnPageStateChangeListener {

    void success(final SettingTabItem tabItem);
}
