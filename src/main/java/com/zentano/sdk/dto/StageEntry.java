package com.zentano.sdk.dto;

public class StageEntry {
    public Object kind;
    public Object status;
}
