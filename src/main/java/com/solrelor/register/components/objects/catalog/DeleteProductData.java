/*
 * Holds one message string; toString returns it as is, so it can return null.
 */
package com.solrelor.register.components.objects.catalog;

public class DeleteProductData {

    protected String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
