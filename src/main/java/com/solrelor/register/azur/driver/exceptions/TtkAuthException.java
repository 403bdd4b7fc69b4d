/*
 * Wraps an underlying failure under a localized message from a string resource, keeping the
 * original cause.
 */
package com.solrelor.register.azur.driver.exceptions;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class TtkAuthException extends Exception {
    public TtkAuthException(final Throwable cause) {
        super(Util.getString(R.string.error_ttk_auth_exception), cause);
    }
}
