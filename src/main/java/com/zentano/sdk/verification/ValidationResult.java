package com.zentano.sdk.verification;

import com.zentano.sdk.model.enums.DocumentField;

public class ValidationResult {
    public Object errors;
    public boolean valid;

    public Object add(DocumentField a0, ValidationError a1) {
        return null;
    }

    public Object getErrors() {
        return errors;
    }

    public boolean isValid() {
        return valid;
    }
}
