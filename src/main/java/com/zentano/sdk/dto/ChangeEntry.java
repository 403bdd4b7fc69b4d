package com.zentano.sdk.dto;

public class ChangeEntry implements java.io.Serializable {
    public Object field;
}
