/*
 * Signals an invalid category name through an IllegalArgumentException that carries only a
 * message.
 */
package com.solrelor.register.ui.presenters.categories.exceptions;

public class CategoryNameException extends IllegalArgumentException {
    public CategoryNameException(String message) {
        super(message);
    }
}
