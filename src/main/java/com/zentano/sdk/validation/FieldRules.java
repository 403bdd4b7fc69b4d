package com.zentano.sdk.validation;

public class FieldRules {
    public Object maxDate;
    public Object minDate;
    public boolean required;

    public Object getMaxDate() {
        return maxDate;
    }

    public Object getMinDate() {
        return minDate;
    }

    public boolean isRequired() {
        return required;
    }
}
