package com.zentano.sdk.dto;

public class CheckboxType {
    public static Object name;
}
