/*
 * Printer error with a fixed localized message taken from one string resource; it adds no fields.
 */
package com.solrelor.register.drivers.exceptions;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class AlreadyExistsException extends PrinterException {
    public AlreadyExistsException() {
        super(Util.getString(R.string.print_atol_error_already_has_fiscal_info));
    }
}
