package com.zentano.sdk.dto;

public class Industry implements java.io.Serializable {
    public PersonName name;
    public boolean set;
    public Object title;

    public boolean isSet() {
        return set;
    }
}
