/*
 * Printer error with a fixed localized message and a mutable flag recording whether fiscal data
 * was saved. The flag reads true until the setter changes it.
 */
package com.solrelor.register.drivers.exceptions;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class BreakPaperException extends PrinterException {
    /**
     * Defaults to true, so code catching this exception sees the data as saved unless the thrower
     * cleared it.
     */
    private boolean saveFiscalDataSuccess = true;

    public BreakPaperException() {
        super(Util.getString(R.string.print_error_break_paper));
    }

    public boolean isSavedFiscalData() {
        return saveFiscalDataSuccess;
    }

    public void setSaveFiscalDataSuccess(boolean saveFiscalDataSuccess) {
        this.saveFiscalDataSuccess = saveFiscalDataSuccess;
    }
}
