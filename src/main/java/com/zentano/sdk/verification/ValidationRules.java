package com.zentano.sdk.verification;

/**
 * Rules of one field: whether it must be filled and how a value is checked. The static methods
 * give the employment form's rules.
 */
public class ValidationRules {
    protected boolean required;

    public boolean isRequired() {
        return required;
    }

    /** Null when the value passes; in request-validation mode an empty value always passes. */
    public ValidationError validate(Object value, boolean isRequestValidationMode) {
        return required && !isRequestValidationMode && InputRules.isEmpty(value) ? ValidationError.FIELD_REQUIRED : null;
    }

    public static InputRules country() {
        return ValidationRules2.select();
    }

    public static InputRules tin(String countryCode) {
        return ValidationRules2.tinRule(countryCode);
    }

    public static InputRules employmentStatus() {
        return ValidationRules2.select();
    }

    public static InputRules employmentPeriod() {
        return ValidationRules2.select();
    }

    public static InputRules employmentPosition() {
        return ValidationRules2.select();
    }

    public static InputRules employmentPositionDetailed() {
        return ValidationRules2.text(2, 255);
    }

    public static InputRules selfEmploymentType() {
        return ValidationRules2.select();
    }

    public static InputRules selfEmploymentTypeDetailed() {
        return ValidationRules2.text(2, 255);
    }

    public static InputRules companyName() {
        return ValidationRules2.text(2, 100);
    }

    public static InputRules industry() {
        return ValidationRules2.select();
    }

    public static InputRules industryDetailed() {
        return ValidationRules2.text(2, 255);
    }
}
