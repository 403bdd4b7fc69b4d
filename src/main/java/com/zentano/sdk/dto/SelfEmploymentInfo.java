package com.zentano.sdk.dto;

public class SelfEmploymentInfo implements java.io.Serializable {
    public boolean set;
    public Object title;

    public boolean hasDetails() {
        return false;
    }

    public boolean isSet() {
        return set;
    }
}
