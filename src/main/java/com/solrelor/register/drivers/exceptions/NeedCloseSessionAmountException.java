/*
 * Printer error with a fixed localized message that also carries a caller-supplied BigDecimal
 * limit, which the getter returns unchanged.
 */
package com.solrelor.register.drivers.exceptions;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

import java.math.BigDecimal;

public class NeedCloseSessionAmountException extends PrinterException {
    /**
     * The constructor stores its argument as given, so this can still be null if the caller passes
     * null.
     */
    protected BigDecimal maxAmount = null;

    public NeedCloseSessionAmountException(BigDecimal maxAmount) {
        super(Util.getString(R.string.print_error_need_close_session_amount));
        this.maxAmount = maxAmount;
    }

    public BigDecimal getMaxAmount() {
        return maxAmount;
    }
}
