/*
 * Printer error with a fixed localized message; it takes no arguments and adds no fields beyond
 * PrinterException.
 */
package com.solrelor.register.drivers.exceptions;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class SessionAlreadyClosedException extends PrinterException {
    public SessionAlreadyClosedException() {
        super(Util.getString(R.string.print_error_session_already_closed));
    }
}
