/*
 * View contract for common settings: it takes a data-loaded listener, toggles progress, refreshes
 * inventory settings and reports a group-loading failure.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.solrelor.register.ui.common.DataLoadedListener;
import com.privevex.common.ui.viewimpl.BaseView;

public interface CommonSettingsView extends BaseView {

    void setDataListener(DataLoadedListener dataListener);

    void showProgress();

    void hideProgress();

    void updateInventorySettings();

    void showErrorLoadGroups();
}
