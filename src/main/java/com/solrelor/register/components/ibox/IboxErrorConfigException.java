/*
 * Checked exception for an ibox configuration error that holds only the given message.
 */
package com.solrelor.register.components.ibox;

public class IboxErrorConfigException extends Exception {

    public IboxErrorConfigException(String s) {
        super(s);
    }
}
