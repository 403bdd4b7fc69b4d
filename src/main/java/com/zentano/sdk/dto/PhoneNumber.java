package com.zentano.sdk.dto;

public class PhoneNumber {
    public Object code;
    public Object country;
    public Object number;
    public PhoneCode phoneCode;
}
