package com.zentano.sdk.dto;

public class Industry {
    public Object name;
    public boolean set;
    public Object title;

    public boolean isSet() {
        return set;
    }
}
