package com.zentano.sdk.dto;

public class OtherInfo implements java.io.Serializable {
    public Object title;
}
