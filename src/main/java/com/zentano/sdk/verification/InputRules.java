package com.zentano.sdk.verification;

public class InputRules {
    public boolean allCaps;
    public boolean autocomplete;
    public Object inputType;
    public Object masks;
    public Object maxLength;
    public boolean multiline;
    public boolean required;

    public Object getInputType() {
        return inputType;
    }

    public boolean getMasks() {
        return masks;
    }

    public boolean getMaxLength() {
        return maxLength;
    }

    public boolean isAllCaps() {
        return allCaps;
    }

    public boolean isAutocomplete() {
        return autocomplete;
    }

    public boolean isMultiline() {
        return multiline;
    }

    public boolean isRequired() {
        return required;
    }

    public Object normalize(String a0) {
        return null;
    }
}
