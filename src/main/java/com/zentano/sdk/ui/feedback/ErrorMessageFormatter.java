package com.zentano.sdk.ui.feedback;

import com.zentano.sdk.model.enums.ActionType.DocumentField;
import com.zentano.sdk.verification.ValidationError;

public class ErrorMessageFormatter {

    public static String format(DocumentField a0, ValidationError a1) {
        return null;
    }
}
