package com.zentano.sdk.metaTracker;

/** Properties sent with tracked events; name is the analytics key. */
public enum TrackerProperties {
    BLOCK("Block"), COUNTRY("Country"), ERROR_MESSAGE("Error message"), ERROR_REASON("Error reason"),
    ERROR_STACKTRACE("Error stacktrace"), GENDER("Gender"), SOCIAL("Social"), STAGE("Stage"), STEP("Step"),
    TYPE_OF_DOCUMENT("Type of document");

    public final String name;

    TrackerProperties(String name) {
        this.name = name;
    }
}
