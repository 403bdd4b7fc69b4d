/*
 * A printer exception whose message is the localized text saying that no taxation is selected.
 */
package com.solrelor.register.components.exception;

import com.solrelor.register.R;
import com.solrelor.register.drivers.exceptions.PrinterException;
import com.privevex.common.util.Util;

public class TaxationUnselectedException extends PrinterException {

    public TaxationUnselectedException() {
        super(Util.getString(R.string.error_taxation_unselected));
    }

}
