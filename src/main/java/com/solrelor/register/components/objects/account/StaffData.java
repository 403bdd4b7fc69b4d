/*
 * Holds an ExtStaffTO model that subclasses or package code set, readable through getModel.
 */
package com.solrelor.register.components.objects.account;

public class StaffData {
    protected ExtStaffTO model;

    public ExtStaffTO getModel() {
        return model;
    }
}
