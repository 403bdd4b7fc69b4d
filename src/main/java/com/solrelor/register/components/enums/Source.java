/*
 * Three source constants with no fields or methods.
 */
package com.solrelor.register.components.enums;

public enum Source {
    SKLAD,
    SHOWCASE,
    KASSA
}
