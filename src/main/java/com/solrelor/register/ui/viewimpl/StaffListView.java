/*
 * Receives the staff list and, separately, the current staff member.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Staff;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface StaffListView extends BaseView {

    void updateStaffList(List<Staff> staffList);

    void updateCurrentStaff(Staff staff);
}
