/*
 * Read-only contract for a bill's payment transaction; QR, link and deadline default to empty
 * strings, and the rest is abstract.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

public abstract class BaseExtDataTransactionTO {
    public abstract String getTransactionId();

    public abstract String getTransactionDate();

    public abstract String getCard_type();

    public abstract String getCard_number();

    public abstract boolean hasSignature();

    public abstract String getRRN();

    public abstract String getCurrencyId();

    /**
     * Defaults return "" rather than null, so callers can test with TextUtils.isEmpty without a
     * null check.
     */
    public String getQr() {
        return "";
    }

    public String getLink() {
        return "";
    }

    public abstract boolean isCanReturn();

    public abstract boolean isCanCancel();

    public String getDeadline() {
        return "";
    }

    /**
     * Only the transaction id decides emptiness here; subclasses may narrow this rule.
     */
    public boolean isNull() {
        return TextUtils.isEmpty(getTransactionId());
    }
}
