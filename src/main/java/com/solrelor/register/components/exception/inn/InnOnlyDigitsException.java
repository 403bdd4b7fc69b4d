/*
 * Signals an INN that must hold only digits, with the matching localized error text as its
 * message.
 */
package com.solrelor.register.components.exception.inn;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class InnOnlyDigitsException extends InnException {
    public InnOnlyDigitsException() {
        super(Util.getString(R.string.error_inn_only_digits));
    }
}
