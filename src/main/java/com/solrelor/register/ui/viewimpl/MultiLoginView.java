/*
 * Drives a staff login screen: staff list and current staff updates, an auth listener set from
 * outside, progress states, two loginSuccess overloads, PIN reset through a dialog listener, and
 * separate error callbacks for the PIN check, PIN, reset and an empty staff list.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Staff;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.pages.login.CommonLoginView;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface MultiLoginView extends BaseView {
    void updateStaffList(List<Staff> staffList, boolean isSelected);

    void bindData(Staff staff);

    void setAllStaffVisibility(boolean b);

    void updateCurrentStaff(Staff staff);

    void setAuthListener(CommonLoginView.OnLoginListener onLoginListener);

    void hideProgress();

    /**
     * Overload that carries a pinCheck flag; the loginSuccess variant below takes none.
     */
    void loginSuccess(boolean pinCheck);

    void restorePassword();

    void showPinReset(TwoButtonDialogFragment.AlertDialogClickListener alertDialogClickListener);

    void showPinCheckError();

    void showPinError();

    void showResetError();

    void loginSuccess();

    void showProgress();

    void showEmptyStaffError();

}
