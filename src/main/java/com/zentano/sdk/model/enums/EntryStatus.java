package com.zentano.sdk.model.enums;

public enum EntryStatus {
    CORRECTION, DRAFT, LOCKED;
}
