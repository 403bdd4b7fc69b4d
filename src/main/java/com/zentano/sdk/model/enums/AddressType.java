/*
 * A single constant, RESIDENTIAL, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum AddressType {
    RESIDENTIAL;
}
