/*
 * Common unchecked base for the INN validation errors; it carries the given message.
 */
package com.solrelor.register.components.exception.inn;

public class InnException extends IllegalArgumentException {

    public InnException(String s) {
        super(s);
    }
}
