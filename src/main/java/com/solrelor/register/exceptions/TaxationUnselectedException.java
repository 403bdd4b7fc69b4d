/*
 * Printer exception for a sale with no taxation selected; its message is read from a localized
 * string resource when it is constructed.
 */
package com.solrelor.register.exceptions;

import com.solrelor.register.R;
import com.solrelor.register.drivers.exceptions.PrinterException;
import com.privevex.common.util.Util;

public class TaxationUnselectedException extends PrinterException {
    public TaxationUnselectedException() {
        super(Util.getString(R.string.error_taxation_unselected));
    }
}
