/*
 * Checked exception with the fixed message "DocumentNotExistsException" and no other data.
 */
package com.solrelor.register.exceptions.ibox.status;

public class DocumentNotExistsException extends Exception {
    public DocumentNotExistsException() {
        super("DocumentNotExistsException");
    }
}
