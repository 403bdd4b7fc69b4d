/*
 * Two plain constants, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum SelectionMode {
    MULTIPLE_SELECT, SINGLE_SELECT;
}
