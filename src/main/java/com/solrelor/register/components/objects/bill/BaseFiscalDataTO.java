/*
 * Read-only view of a fiscal receipt record, with each field supplied by a subclass for its data
 * scheme.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

public abstract  class BaseFiscalDataTO {

    public abstract String getCode();

    public abstract String getName();

    public abstract String getSerial_number();

    public abstract int getSession();

    public abstract int getCheck_number();

    public abstract int getDoc_number();

    public abstract String getDate();

    public abstract Long getShiftHash();

    public abstract String getFiscal_attribute();

    public abstract String getFiscal_document();

    public abstract String getFiscalStorageNumber();

    public abstract String getKktRegistrationNumber();

    /**
     * Treats the record as empty when either counter is zero or the name is null or empty; e.g.
     * check 5, doc 0, name "X" counts as empty.
     */
    public boolean isNull() {
        return getCheck_number() == 0 || getDoc_number() == 0 || TextUtils.isEmpty(getName());
    }
}
