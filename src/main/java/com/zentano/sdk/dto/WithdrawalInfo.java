package com.zentano.sdk.dto;

public class WithdrawalInfo {
    public Object destinations;
    public boolean required;
}
