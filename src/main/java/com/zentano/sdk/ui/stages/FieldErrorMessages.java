package com.zentano.sdk.ui.stages;

import com.zentano.sdk.verification.ValidationError;

public class FieldErrorMessages {
    public Object message;

    public static Object getMessage(Object a0, ValidationError a1) {
        return null;
    }
}
