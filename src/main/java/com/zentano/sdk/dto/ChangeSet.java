package com.zentano.sdk.dto;

public class ChangeSet implements java.io.Serializable {
    public Object changes;
}
