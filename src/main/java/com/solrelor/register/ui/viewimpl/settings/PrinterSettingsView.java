/*
 * Marker view contract for printer settings that adds nothing to BaseView.
 */
package com.solrelor.register.ui.viewimpl.settings;

import com.privevex.common.ui.viewimpl.BaseView;

public interface PrinterSettingsView extends BaseView {
}
