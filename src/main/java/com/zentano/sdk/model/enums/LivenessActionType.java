/*
 * Six plain constants, with no fields or methods.
 */
package com.zentano.sdk.model.enums;

public enum LivenessActionType {
    SMILE, SPEECH, TURN_DOWN, TURN_LEFT, TURN_RIGHT, TURN_UP;
}
