package com.zentano.sdk;

/** Hears whether a selfie scan found a face in time. */
public interface ScanCallback {
    void onSuccess();

    void onFailure();
}
