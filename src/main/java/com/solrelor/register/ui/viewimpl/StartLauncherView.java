/*
 * Configures a launcher: four methods choose which kinds of sales are shown, and the others show
 * an exit dialog, the staff name, dashboard controls tied to a LaunchDashboardPresenter, and the
 * version.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.ui.adapters.launcher.LaunchDashboardPresenter;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.privevex.common.ui.viewimpl.BaseView;

public interface StartLauncherView extends BaseView {

    void showAllTypes();

    void showOnlyOrders();

    void showGoodsAndCryptoSales();

    void showOnlyGoodsSales();

    void showExitDialog(TwoButtonDialogFragment.AlertDialogClickListener alertDialogClickListener);

    void setStaffName(String staffName);

    void showDashboardControls(LaunchDashboardPresenter launchPresenter);

    void showVersion();
}
