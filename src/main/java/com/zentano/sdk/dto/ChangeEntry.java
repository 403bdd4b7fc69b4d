package com.zentano.sdk.dto;

public class ChangeEntry {
    public Object field;
}
