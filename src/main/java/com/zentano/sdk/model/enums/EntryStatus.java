package com.zentano.sdk.model.enums;

/** The status of one entry of a stage as the screens see it. */
public enum EntryStatus {
    DRAFT, CORRECTION, LOCKED, ACCEPTED, PENDING, IN_PROGRESS
}
