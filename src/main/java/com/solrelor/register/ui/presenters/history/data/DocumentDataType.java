/*
 * Ten plain constants with no fields or methods; their declaration order fixes each ordinal.
 */
package com.solrelor.register.ui.presenters.history.data;

public enum DocumentDataType {
    NEW_DOCUMENT,
    HEADER,
    TOTAL_AMOUNT,
    PRODUCT_LIST,
    BIND_LIST,
    CUSTOM_DATA,
    FISCAL_DATA,
    STAFF_NAME,
    CLIENT_EMAIL,
    ACTION_BUTTONS
}
