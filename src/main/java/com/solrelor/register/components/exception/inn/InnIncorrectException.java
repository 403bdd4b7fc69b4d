/*
 * Signals an INN with an incorrect check number, with the matching localized error text as its
 * message.
 */
package com.solrelor.register.components.exception.inn;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class InnIncorrectException extends InnException {
    public InnIncorrectException() {
        super(Util.getString(R.string.error_inn_incorrect_check_number));
    }
}
