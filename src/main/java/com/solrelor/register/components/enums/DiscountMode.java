/*
 * Scope of a discount: the whole receipt or a single item.
 */
package com.solrelor.register.components.enums;

public enum DiscountMode {
    RECEIPT,
    ITEM
}
