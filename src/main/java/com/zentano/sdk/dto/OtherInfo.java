package com.zentano.sdk.dto;

public class OtherInfo {
    public Object title;
}
