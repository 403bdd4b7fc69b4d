/*
 * View contract for the settings host screen, where each call switches to one section (menu,
 * common, equipment, profile, payments or Ofd) and passes the navigator along.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.privevex.common.ui.viewimpl.BaseView;

public interface MainSettingsView extends BaseView {

    void showMenu(SettingsNavigator navigator);

    void showCommonSettings(SettingsNavigator navigator);

    /**
     * The three flags say whether the external printer, scanner and drawer options are shown.
     */
    void showEquipmentSettings(SettingsNavigator navigator, boolean showExternalPrinter, boolean showExternalScanner, boolean showDrawer);

    void showProfileSettings(SettingsNavigator navigator);

    void showPaymentsSettings(SettingsNavigator navigator);

    void showOfdSettings(SettingsNavigator navigator);
}
