package com.zentano.sdk.dto;

public class SubmitResult implements java.io.Serializable {
    public boolean skippable;
    public boolean valid;
}
