package com.zentano.sdk.dto;

public class WithdrawalDestination implements java.io.Serializable {
    public String key;
    public boolean selected;
    public String value;
}
