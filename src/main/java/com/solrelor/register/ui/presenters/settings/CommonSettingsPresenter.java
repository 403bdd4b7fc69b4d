/*
 * Presenter for a settings screen that switches postponed receipts on or off and goes back through
 * the shared settings navigator. Turning the option off first deletes every postponed document, so
 * no postponed receipts remain once the stored flag forbids them.
 */
package com.solrelor.register.ui.presenters.settings;

import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.navigation.settings.SettingsNavigator;
import com.solrelor.register.ui.viewimpl.settings.CommonSettingsView;
import com.privevex.common.ui.presenter.BasePresenter;

public final class CommonSettingsPresenter extends BasePresenter<CommonSettingsView> {

    private final SettingsNavigator navigator;

    public CommonSettingsPresenter(SettingsNavigator navigator) {
        this.navigator = navigator;
    }

    public void onFirstViewAttach(CommonSettingsView commonSettingsView) {
        attachView(commonSettingsView);
        // The listener is the view's own update method, so data notifications from the view go
        // straight back into the same view.
        commonSettingsView.setDataListener(commonSettingsView::updateInventorySettings);
    }

    public void onBackPressed() {
        navigator.goBack();
    }

    public void onAllowPostponeReceipts() {
        SettingProvider.getInstance().setAllowPostponedReceipts(true);
    }

    public void onForbidPostponeReceipts() {
        // Documents are deleted before the flag is cleared, so if a delete throws, the setting
        // still allows postponement.
        for (Document document : Documents.getPostponedList()) {
            document.deleteWithAllData();
        }
        SettingProvider.getInstance().setAllowPostponedReceipts(false);
    }
}
