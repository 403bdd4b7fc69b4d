package com.zentano.sdk.dto;

public class CheckboxType implements java.io.Serializable {
    public static PersonName name;
}
