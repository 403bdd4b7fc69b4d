package com.zentano.sdk.fingerprint;

public class FingerprintCollector {
}
