package com.zentano.sdk.ui.stages;

import com.zentano.sdk.verification.ValidationError;

public class FieldErrorMessages {
    public CharSequence message;

    public static CharSequence getMessage(Object a0, ValidationError a1) {
        return null;
    }
}
