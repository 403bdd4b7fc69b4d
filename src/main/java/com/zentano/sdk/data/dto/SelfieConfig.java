package com.zentano.sdk.data.dto;

public class SelfieConfig {
    public boolean required;
}
