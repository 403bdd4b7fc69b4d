package com.zentano.sdk.data.dto;

public class SelfieConfig implements java.io.Serializable {
    public boolean required;
}
