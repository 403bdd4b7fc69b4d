/*
 * A single constant, ADDRESS, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum InfoCategory {
    ADDRESS;
}
