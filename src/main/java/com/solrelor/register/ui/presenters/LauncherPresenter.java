/*
 * Runs the launcher screen: it fills the view with dashboard controls, sales tiles, the staff name
 * and the version, and turns clicks into screen changes through the navigator. Which tiles appear
 * and what logout does depend on the app flavor and on crypto settings. The current staff member
 * is looked up once when the presenter is built and is reused after that.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalCollection;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.Staff;
import com.solrelor.register.dao.Staffs;
import com.solrelor.register.dao.TerminalSlips;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.navigation.MainNavigator;
import com.solrelor.register.ui.adapters.launcher.LaunchDashboardPresenter;
import com.solrelor.register.ui.adapters.launcher.LauncherControl;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.viewimpl.StartLauncherView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import java.util.List;

public final class LauncherPresenter extends BasePresenter<StartLauncherView> {
    private final MainNavigator navigator;
    private final AccountStorage accountStorage = AccountStorage.getInstance();

    private final Staff staff;
    private final List<LauncherControl> controls;

    public LauncherPresenter(List<LauncherControl> controls,
                             MainNavigator navigator) {
        this.navigator = navigator;
        this.controls = controls;
        // Resolved once, so a staff change after construction is not reflected here.
        staff = getCurrentStaff();
    }

    /**
     * A null view is ignored without attaching; otherwise the view is attached first so
     * showTileControls finds baseView set.
     */
    public void onFirstAttachView(StartLauncherView view) {
        if (view == null) return;
        attachView(view);
        view.showDashboardControls(getLaunchDashboardPresenter());
        showTileControls();

        // A missing staff member was already logged in getCurrentStaff; the name is simply left
        // unset.
        if (staff != null) {
            view.setStaffName(staff.getUsername());
        }
        view.showVersion();
    }

    /**
     * The delivery flavor takes priority over the crypto settings. Both crypto flags must be true
     * for crypto tiles; for example, features available but no crypto products gives goods-only
     * tiles.
     */
    public void showTileControls() {
        if (baseView == null) return;

        if (AppFlavors.isDeliveryGroup()) {
            baseView.showOnlyOrders();
        } else if (SettingProvider.areCryptoFeaturesAvailable() && SettingProvider.areCryptoProductsAvailable()) {
            baseView.showGoodsAndCryptoSales();
        } else {
            baseView.showOnlyGoodsSales();
        }
    }

    /**
     * Builds a fresh dashboard presenter on every layout change rather than reusing the earlier
     * one.
     */
    public void onLayoutChanged(StartLauncherView view) {
        view.showDashboardControls(getLaunchDashboardPresenter());
    }

    public void onLogoutClick() {
        // Delivery logout wipes stored documents, transactions, payments, slips and fiscal data
        // and resets every account, printer, setting and client storage before returning to
        // delivery login. Other flavors go back to auth and keep all of it.
        if (AppFlavors.isDeliveryGroup()) {
            Documents.deleteAll();
            Transactions.deleteAll();
            PaymentTransactions.deleteAll();
            TerminalSlips.deleteAll();
            FiscalCollection.deleteAll();
            AccountStorage.getInstance().resetData();
            IboxAccountStorage.getInstance().resetData();
            PrinterStorage.getInstance().resetData();
            SettingProvider.getInstance().resetData();
            ClientInfoProvider.getInstance().resetData();
            navigator.backToDeliveryLogin();
        } else {
            navigator.backToAuth();
        }
    }

    public void onExitClick() {
        if (baseView == null) return;
        // Only the right button exits; any other choice just closes the dialog.
        baseView.showExitDialog(new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                navigator.onExitClick();
            }
        });
    }

    public void onGoodsSalesClick() {
        navigator.showScreen(MainScreen.PRODUCTS);
    }

    public void onCryptoSalesClick() {
        navigator.showScreen(MainScreen.CRYPTO);
    }

    public void onOrdersClick() {
        navigator.showScreen(MainScreen.ORDERS);
    }

    public void onAboutAppClick() {
        navigator.showScreen(MainScreen.ABOUT);
    }

    private Staff getCurrentStaff() {
        // Looks up the staff id held in account storage and logs an error when no matching staff
        // exists.
        Staff staff = Staffs.getStaff(accountStorage.getStaffId());
        if (staff == null) {
            AppLogger.error("incorrect current stuff " + getClass().toString());
        }
        return staff;
    }

    private LaunchDashboardPresenter getLaunchDashboardPresenter() {
        return new LaunchDashboardPresenter(controls) {
            @Override
            public void onControlSelected(LauncherControl control) {
                // Each dashboard control carries its own target screen, so adding a control needs
                // no change here.
                navigator.showScreen(control.getMainScreen());
            }
        };
    }
}
