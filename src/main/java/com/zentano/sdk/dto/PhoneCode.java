package com.zentano.sdk.dto;

public class PhoneCode {
    public Object code;
    public Object country;
    public Object flagRes;
    public Object name;

    public PhoneCode(String a0, Country2 a1) {
    }

    public Object getFlagRes() {
        return flagRes;
    }

    public Object getName() {
        return name;
    }
}
