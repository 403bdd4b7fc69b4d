package com.zentano.sdk.dto;

public class Gender implements java.io.Serializable {
    public String value;
}
