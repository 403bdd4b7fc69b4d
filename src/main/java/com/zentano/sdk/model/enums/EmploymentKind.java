/*
 * Three plain constants, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum EmploymentKind {
    EMPLOYED, SELF_EMPLOYED, NOT_EMPLOYED
}
