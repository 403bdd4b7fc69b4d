package com.zentano.sdk.fingerprint;

import com.zentano.sdk.dto.FingerprintData;

import io.reactivex.Flowable;

/** Collects the device's fingerprint and sends it with the dossier. */
public interface FingerprintProvider {
    Flowable<FingerprintData> sendFingerprint();
}
