/*
 * Shows a shift through ShiftStatus and ShiftData in separate calls, or an empty screen instead.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.ui.presenters.summary.ShiftData;
import com.solrelor.register.ui.presenters.summary.ShiftStatus;
import com.privevex.common.ui.viewimpl.BaseView;

public interface ShiftView extends BaseView {
    void showShiftStatus(ShiftStatus shiftStatus);

    void showShiftData(ShiftData shiftData);

    void showEmptyScreen();
}
