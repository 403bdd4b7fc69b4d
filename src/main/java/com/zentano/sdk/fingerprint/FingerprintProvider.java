package com.zentano.sdk.fingerprint;

public class FingerprintProvider {
}
