/*
 * Read-only view of a card payment transaction; subclasses supply the fields, while QR, link and
 * deadline default to empty strings.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

public abstract  class BaseTransactionTO {

    public abstract String getTransactionDate();

    public abstract String getTransactionId();

    public abstract String getRRN();

    public abstract String getCurrencyId();

    public abstract String getCard_type();

    public abstract String getCard_number();

    public abstract boolean isCanReturn();

    public abstract boolean isCanCancel();

    public abstract boolean hasSignature();

    public String    getQr() {
        return "";
    }

    public String getLink() {
        return "";
    }
    public String getDeadline() {
        return "";
    }

    /**
     * A transaction counts as empty when its id is null or empty; TransactionTO overrides this
     * with a stricter test.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(getTransactionId());
    }

}
