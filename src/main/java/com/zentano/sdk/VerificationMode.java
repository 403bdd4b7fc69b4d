package com.zentano.sdk;

public enum VerificationMode {
    ALL_STAGES("all"), SINGLE_STAGE("single");

    public final String id;

    VerificationMode(String id) {
        this.id = id;
    }
}
