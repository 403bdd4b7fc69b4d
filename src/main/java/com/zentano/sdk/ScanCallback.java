package com.zentano.sdk;

/** Hears whether a selfie scan found a face in time; running out of time is a failure. */
public interface ScanCallback {
    void onSuccess();

    void onFailure();

    default void onTimeout() {
        onFailure();
    }
}
