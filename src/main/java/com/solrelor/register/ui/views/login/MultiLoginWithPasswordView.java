package com.solrelor.register.ui.views.login;

import com.solrelor.register.dao.Staff;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

/**
 * A staff login by name and password: the staff to choose from and the form's errors.
 */
public interface MultiLoginWithPasswordView extends BaseView {
    void updateStaffList(List<Staff> staffList);

    void showChooseStaffError();

    void showPasswordError();

    void showEmptyStaffError();

    void showFirstSyncError();
}
