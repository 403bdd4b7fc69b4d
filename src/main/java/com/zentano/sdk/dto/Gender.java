package com.zentano.sdk.dto;

public class Gender {
    public Object value;
}
