/*
 * Callbacks for a view that shows an OfdStatus, toggles a progress bar, and reports success or
 * error as a PrintingState.
 */
package com.solrelor.register.drivers;

import com.solrelor.register.drivers.states.PrintingState;
import com.privevex.common.ui.viewimpl.BaseView;

public interface OfdStatusListener extends BaseView {

    void showOfdStatus(OfdStatus status);

    void showProgressBar();

    void hideProgressBar();

    void showSuccess(PrintingState status);

    void showError(PrintingState status);
}
