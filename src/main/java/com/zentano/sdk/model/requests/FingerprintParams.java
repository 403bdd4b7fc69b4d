/*
 * Wraps one FingerprintDAO; the reference is final, but the DAO's fields stay mutable.
 */
package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.FingerprintDAO;

public class FingerprintParams {
    public final FingerprintDAO fingerprint;

    public FingerprintParams(FingerprintDAO fingerprint) {
        this.fingerprint = fingerprint;
    }
}
