package com.zentano.sdk.model.enums;

public enum BlockStatus {
    ACCEPTED, CORRECTION, DRAFT, IN_PROGRESS, LOCKED, PENDING;
    public boolean apiName;
}
