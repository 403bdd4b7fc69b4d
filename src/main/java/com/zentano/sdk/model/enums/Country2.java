package com.zentano.sdk.model.enums;

import com.zentano.sdk.dto.PersonName;
import java.util.List;

public enum Country2 {
    AD, GB;
    public boolean code;
    public Object codes;
    public boolean custom;
    public boolean isRed;
    public PersonName name;
    public List<Object> phoneCodes;
    public boolean tinExempt;
    public Object zipSearchEnabled;

    public Object code() {
        return null;
    }

    public boolean getCode() {
        return code;
    }

    public PersonName getName() {
        return name;
    }

    public boolean hasStates() {
        return false;
    }

    public boolean isCustom() {
        return custom;
    }

    public boolean isTinExempt() {
        return tinExempt;
    }
}
