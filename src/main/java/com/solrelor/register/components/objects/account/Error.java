/*
 * Error entry holding a code and a message, plus known code constants to compare against getCode.
 */
package com.solrelor.register.components.objects.account;

import com.privevex.common.util.Util;

public class Error {

    // error codes
    public static final String ERROR_CLIENT_NOT_FOUND = "20001";
    /**
     * Codes are Strings so that leading zeros survive: "01001" parsed as a number would become
     * 1001. Compare them with equals.
     */
    public static final String ERROR_CLIENT_EMAIL_NOT_SPECIFIED = "20003";
    public static final String ERROR_NO_SUCH_TRANSACTION = "10022";
    public static final String ERROR_ACCOUNT_DEACTIVATED = "01001";
    public static final String ERROR_STORAGE_NOT_EXISTS = "08001";


    protected String code;
    protected String message;

    public String getCode() {
        return Util.notEmptyString(code);
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // Formats the code and message inside braces; for example, code "20001" with message "x"
        // gives "{20001: x}".
        return "{" + getCode() + ": " + getMessage() + "}";
    }

    public void setMessage(String message) {
        this.message = message;
    }

}
