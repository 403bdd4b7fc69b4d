/*
 * Hosts the settings section and acts as its navigator. An inline SettingsNavigator maps each
 * SettingsMenuScreen to the matching show method on the attached view, passes itself along so
 * child screens can navigate, and records the last screen shown. A view must be attached before
 * any navigation, because every navigator method returns silently without one. Equipment settings
 * are built from printer state read when that screen is shown, so calling showScreen again
 * refreshes them.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.components.enums.SettingType;
import com.solrelor.register.components.enums.SettingsMenuScreen;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.viewimpl.settings.MainSettingsView;
import com.privevex.common.ui.presenter.BasePresenter;

public final class MainSettingsPresenter extends BasePresenter<MainSettingsView> {

    private final SettingsNavigator navigator;
    private final PrinterStorage printerStorage;

    private SettingsMenuScreen currentScreen;

    public MainSettingsPresenter() {
        printerStorage = PrinterStorage.getInstance();
        navigator = initNavigator();
    }

    public void onFirstViewAttach(MainSettingsView settingsView) {
        attachView(settingsView);
        // Attach must come before this call, or showScreen returns without showing the menu.
        navigator.showScreen(SettingsMenuScreen.MENU_SETTINGS_SCREEN);
    }

    private SettingsNavigator initNavigator() {
        return new SettingsNavigator() {
            @Override
            public void showScreen(SettingsMenuScreen settingsType) {
                // The instanceof check also rejects a null view, so calls made after detach are
                // ignored.
                if (!(baseView instanceof MainSettingsView)) return;
                final MainSettingsView mainSettingsView = baseView;
                switch (settingsType) {
                    case OFD_SETTINGS_SCREEN:
                        mainSettingsView.showOfdSettings(navigator);
                        break;

                    case MENU_SETTINGS_SCREEN:
                        mainSettingsView.showMenu(navigator);
                        break;

                    case COMMON_SETTINGS_SCREEN:
                        mainSettingsView.showCommonSettings(navigator);
                        break;

                    case PAYMENT_SETTINGS_SCREEN:
                        mainSettingsView.showPaymentsSettings(navigator);
                        break;

                    case PROFILE_SETTINGS_SCREEN:
                        mainSettingsView.showProfileSettings(navigator);
                        break;

                    case EQUIPMENT_SETTINGS_SCREEN:
                        // These values are read on every call rather than cached, so showing the
                        // screen again reflects the current printer setup. A missing model counts
                        // as non-fiscal.
                        final DeviceModel model = printerStorage.getModel();
                        final boolean isConfigured = printerStorage.isConfigured();
                        final boolean isFiscal = model != null && model.isFiscal();
                        final boolean useRemoteFiscalization = printerStorage.useRemoteFiscalization();
                        mainSettingsView.showEquipmentSettings(navigator, isConfigured, isFiscal, useRemoteFiscalization);
                        break;
                }
                // This is set after the switch, whichever case ran.
                currentScreen = settingsType;
            }

            @Override
            public void goBack() {
                if (!(baseView instanceof MainSettingsView)) return;
                // Back always lands on the menu, whatever screen is current.
                baseView.showMenu(navigator);
                currentScreen = SettingsMenuScreen.MENU_SETTINGS_SCREEN;
            }

        };
    }

    public void onUpdateScreenMessage(SettingType settingType) {
        if (getMainSettingsView() == null) return;

        // Only EQUIPMENT causes a redraw, by showing the equipment screen again with fresh printer
        // state; other setting types are ignored.
        switch (settingType) {
            case EQUIPMENT:
                navigator.showScreen(SettingsMenuScreen.EQUIPMENT_SETTINGS_SCREEN);
                break;
        }
    }

    private MainSettingsView getMainSettingsView() {
        return (baseView instanceof MainSettingsView) ? baseView : null;
    }
}
