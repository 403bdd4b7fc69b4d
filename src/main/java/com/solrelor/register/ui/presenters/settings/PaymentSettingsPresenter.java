/*
 * Payment settings presenter: back is handed to the shared navigator, and an update message makes
 * the attached view reload its data.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.viewimpl.settings.PaymentSettingsView;
import com.privevex.common.ui.presenter.BasePresenter;

public final class PaymentSettingsPresenter extends BasePresenter<PaymentSettingsView> {

    private final SettingsNavigator navigator;

    public PaymentSettingsPresenter(SettingsNavigator navigator) {
        this.navigator = navigator;
    }

    public void onBackPressed() {
        navigator.goBack();
    }

    public void onUpdateScreenMessage() {
        // Skipped while no view is attached.
        if (baseView != null) baseView.updateData();
    }
}
