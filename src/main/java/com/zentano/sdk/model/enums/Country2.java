package com.zentano.sdk.model.enums;

public enum Country2 {
    AD, GB;
    public boolean code;
    public Object codes;
    public boolean custom;
    public boolean isRed;
    public Object name;
    public Object zipSearchEnabled;

    public Object code() {
        return null;
    }

    public boolean getCode() {
        return code;
    }

    public Object getName() {
        return name;
    }

    public boolean hasStates() {
        return false;
    }

    public boolean isCustom() {
        return custom;
    }
}
