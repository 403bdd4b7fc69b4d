package com.zentano.sdk.providers.rest.services;

import com.zentano.sdk.model.requests.EmptyParams;
import com.zentano.sdk.model.requests.FingerprintParams;

public class IdentityService {
    public Object dictionaries;
    public Object location;

    public Object getDictionaries(String a0, EmptyParams a1) {
        return null;
    }

    public Object getLocation(EmptyParams a0) {
        return null;
    }

    public Object submitFingerprint(FingerprintParams a0) {
        return null;
    }
}
