package com.zentano.sdk.metaTracker;

public enum TrackerProperties {
    BLOCK, COUNTRY, ERROR_MESSAGE, ERROR_REASON, ERROR_STACKTRACE, GENDER, SOCIAL, STAGE, STEP, TYPE_OF_DOCUMENT;
}
