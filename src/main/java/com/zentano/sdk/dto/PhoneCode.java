package com.zentano.sdk.dto;

public class PhoneCode implements java.io.Serializable {
    public String code;
    public Country2 country;
    public int flagRes;
    public Object name;

    public PhoneCode(String a0, Country2 a1) {
    }

    public int getFlagRes() {
        return flagRes;
    }

    public Object getName() {
        return name;
    }
}
