/*
 * Read-only contract for fiscal data on a bill, with one shared check for whether the data is
 * missing.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

public abstract class BaseExDataFiscalDataTO {
    public abstract String getCode();

    public abstract String getName();

    public abstract String getSerial_number();

    public abstract int getSession();

    public abstract int getCheck_number();

    public abstract int getDoc_number();

    public abstract String getFiscal_attribute();

    public abstract String getFiscal_document();

    public abstract String getDate();

    /**
     * True when either number is 0 or the name is null or empty; e.g. check 5, doc 0 gives true.
     */
    public boolean isNull() {
        return getCheck_number() == 0 || getDoc_number() == 0 || TextUtils.isEmpty(getName());
    }
}
