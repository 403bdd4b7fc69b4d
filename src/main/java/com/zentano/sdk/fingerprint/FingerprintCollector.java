package com.zentano.sdk.fingerprint;

import com.zentano.sdk.data.DeviceInfo;
import com.zentano.sdk.sources.remote.DossierRepository;

public class FingerprintCollector {

    public FingerprintCollector(DossierRepository a0, DeviceInfo a1) {
    }
}
