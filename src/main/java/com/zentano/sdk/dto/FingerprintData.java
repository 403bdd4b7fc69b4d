package com.zentano.sdk.dto;

import com.zentano.sdk.model.dao.FingerprintDAO;

import java.io.Serializable;

/** The fingerprint that was sent for the dossier. */
public class FingerprintData implements Serializable {
    public final FingerprintDAO sent;

    public FingerprintData(FingerprintDAO sent) {
        this.sent = sent;
    }
}
