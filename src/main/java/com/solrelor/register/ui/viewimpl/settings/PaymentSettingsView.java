/*
 * View contract for payment settings with a single refresh call.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.privevex.common.ui.viewimpl.BaseView;

public interface PaymentSettingsView extends BaseView {

    void updateData();
}
