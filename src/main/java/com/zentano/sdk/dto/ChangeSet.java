package com.zentano.sdk.dto;

public class ChangeSet {
    public Object changes;
}
