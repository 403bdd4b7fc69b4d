package com.zentano.sdk.dto;

public class WithdrawalDestination {
    public Object key;
    public boolean selected;
    public Object value;
}
