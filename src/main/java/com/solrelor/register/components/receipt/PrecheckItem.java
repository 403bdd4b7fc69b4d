/*
 * Tags pre-check entries with a type so callers can branch on kind.
 */
package com.solrelor.register.components.receipt;

public interface PrecheckItem {
    PrecheckItemType getPrecheckItemType();
}
