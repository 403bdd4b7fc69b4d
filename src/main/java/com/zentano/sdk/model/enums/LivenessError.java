/*
 * Six plain constants, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum LivenessError {
    MISMATCHED_PHRASE, OUT_OF_FOREGROUND, TIMEOUT, TOO_DARK, TRACKING_LOST, WRONG_ACTION;
}
