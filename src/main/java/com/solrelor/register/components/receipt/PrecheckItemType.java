package com.solrelor.register.components.receipt;

/**
 * The kinds of rows of the precheck list; each adapter delegate takes one kind.
 */
public enum PrecheckItemType {
    TYPE_ITEM,
    TYPE_DISCOUNT,
    TYPE_CLIENT_DISCOUNT,
    TYPE_SUBTOTAL
}
