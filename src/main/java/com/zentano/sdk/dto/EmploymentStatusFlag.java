package com.zentano.sdk.dto;

public class EmploymentStatusFlag implements java.io.Serializable {
    public boolean set;
    public Object title;

    public boolean isSet() {
        return set;
    }
}
