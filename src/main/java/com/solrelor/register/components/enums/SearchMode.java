/*
 * Two search modes, carrying no fields or methods.
 */
package com.solrelor.register.components.enums;

public enum SearchMode {
    SIMPLE_MODE,
    SCANNER_MODE
}
