/*
 * Signals an INN of the wrong length, with the matching localized error text as its message.
 */
package com.solrelor.register.components.exception.inn;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class InnLengthException extends InnException {

    public InnLengthException() {
        super(Util.getString(R.string.error_inn_length));
    }
}
