package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.FingerprintDAO;

public class FingerprintParams {

    public FingerprintParams(FingerprintDAO a0) {
    }
}
