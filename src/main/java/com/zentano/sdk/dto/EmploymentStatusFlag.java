package com.zentano.sdk.dto;

public class EmploymentStatusFlag {
    public boolean set;
    public Object title;

    public boolean isSet() {
        return set;
    }
}
