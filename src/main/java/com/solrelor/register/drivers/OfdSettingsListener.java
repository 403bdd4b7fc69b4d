/*
 * Callbacks for a view that shows OFD settings, toggles a progress bar, and reports success or
 * error as a PrintingState.
 */
package com.solrelor.register.drivers;

import com.solrelor.register.drivers.states.PrintingState;
import com.privevex.common.ui.viewimpl.BaseView;

public interface OfdSettingsListener extends BaseView {

    void showOfdSettings(OfdSettings settings);

    void showProgressBar();

    void hideProgressBar();

    void showSuccess(PrintingState status);

    void showError(PrintingState status);
}
