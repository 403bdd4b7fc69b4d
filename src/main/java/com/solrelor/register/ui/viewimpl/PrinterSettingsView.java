/*
 * Reports loaded settings through a USB name string.
 */
package com.solrelor.register.ui.viewimpl;

import com.privevex.common.ui.viewimpl.BaseView;

public interface PrinterSettingsView extends BaseView {

    void settingsLoaded(String usbName);

}
