/*
 * Builds the main settings menu. Before the menu is shown, the OFD entry is removed from the
 * supplied list unless the stored printer is configured as a local fiscal device. The filtered
 * list is then wrapped in a list presenter that forwards each selection to the shared settings
 * navigator. Opening the app menu posts an event on the default EventBus instead of going through
 * the navigator.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.SettingsMenuScreen;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.settings.SettingsMainMenuItem;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.ui.adapters.settings.main_menu.MainSettingsMenuListPresenter;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.viewimpl.settings.SettingsMainMenuView;
import com.privevex.common.ui.presenter.BasePresenter;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class MainSettingsMenuPresenter extends BasePresenter<SettingsMainMenuView> {
    private final PrinterStorage printerStorage = PrinterStorage.getInstance();

    private MainSettingsMenuListPresenter presenter;
    private final SettingsNavigator navigator;

    public MainSettingsMenuPresenter(SettingsNavigator navigator) {
        this.navigator = navigator;
    }

    public void onFirstViewAttach(SettingsMainMenuView settingsMainMenuView, List<SettingsMainMenuItem> menuItems) {
        // OFD stays only when every condition holds: the printer is configured, its model is
        // known, and the model is fiscal and not remote. For example, a configured remote fiscal
        // model loses the entry, and so does an unconfigured printer.
        if (printerStorage.isConfigured()) {
            final DeviceModel model = printerStorage.getModel();
            final boolean isSetup = model != null && model.isFiscal() && !model.isRemote();
            if (!isSetup) removeOfdScreen(menuItems);
        } else {
            removeOfdScreen(menuItems);
        }
        // Filtering has to come first because the list presenter receives this same list instance.
        initMenuPresenter(menuItems);
        settingsMainMenuView.showMenu(presenter);
    }

    private void initMenuPresenter(List<SettingsMainMenuItem> menuItems) {
        presenter = new MainSettingsMenuListPresenter(menuItems) {
            @Override
            public void onMenuItemSelected(SettingsMenuScreen settingsMenuScreen) {
                navigator.showScreen(settingsMenuScreen);
            }
        };
    }

    /**
     * Removes through the iterator to avoid a ConcurrentModificationException and stops after the
     * first match. It needs a mutable list, because a fixed-size list would reject remove.
     */
    private void removeOfdScreen(List<SettingsMainMenuItem> menuItems) {
        for (Iterator<SettingsMainMenuItem> iterator = menuItems.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getScreen() == SettingsMenuScreen.OFD_SETTINGS_SCREEN) {
                iterator.remove();
                break;
            }
        }
    }

    public void onOpenMenuClick() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.GO_TO_LAUNCHER));
    }

}
