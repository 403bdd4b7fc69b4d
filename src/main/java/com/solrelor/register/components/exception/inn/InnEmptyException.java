/*
 * Signals an empty INN, with the matching localized error text as its message.
 */
package com.solrelor.register.components.exception.inn;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class InnEmptyException extends InnException {

    public InnEmptyException() {
        super(Util.getString(R.string.error_inn_is_empty));
    }
}
