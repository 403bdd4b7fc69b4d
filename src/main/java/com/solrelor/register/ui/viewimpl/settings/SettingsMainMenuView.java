/*
 * View contract for the settings main menu, rendered from a given list presenter.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.solrelor.register.ui.adapters.settings.main_menu.MainSettingsMenuListPresenter;
import com.privevex.common.ui.viewimpl.BaseView;

public interface SettingsMainMenuView extends BaseView {

    void showMenu(MainSettingsMenuListPresenter listPresenter);
}
