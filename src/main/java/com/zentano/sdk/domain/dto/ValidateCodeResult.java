package com.zentano.sdk.domain.dto;

/** Whether the phone code was right, and whether the step may be skipped without one. */
public class ValidateCodeResult {
    public boolean valid;
    public boolean skippable;
}
