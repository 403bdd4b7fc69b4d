/*
 * Three plain constants, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum StageCategory {
    IDENTITY, ADDRESS, FINANCE
}
