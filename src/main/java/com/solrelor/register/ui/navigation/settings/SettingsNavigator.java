/*
 * Contract for settings-menu navigation: opening a given settings screen and stepping back.
 */
package com.solrelor.register.ui.navigation.settings;

import com.solrelor.register.components.enums.SettingsMenuScreen;

public interface SettingsNavigator {
    void showScreen(SettingsMenuScreen settingsScreen);
    void goBack();
}
