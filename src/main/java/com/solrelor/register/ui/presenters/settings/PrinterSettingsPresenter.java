/*
 * Printer settings presenter whose back action asks the navigator for the menu screen directly
 * instead of calling goBack.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.components.enums.SettingsMenuScreen;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.privevex.common.ui.presenter.BasePresenter;

public class PrinterSettingsPresenter extends BasePresenter {

    private final SettingsNavigator settingsNavigator;

    public PrinterSettingsPresenter(SettingsNavigator settingsNavigator) {
        this.settingsNavigator = settingsNavigator;
    }

    /**
     * Ends on the same menu screen that goBack in the main settings navigator shows, but goes
     * through showScreen.
     */
    public void onBackPressed() {
        settingsNavigator.showScreen(SettingsMenuScreen.MENU_SETTINGS_SCREEN);
    }


}
