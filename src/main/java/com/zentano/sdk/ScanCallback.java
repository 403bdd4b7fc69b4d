package com.zentano.sdk;

public class ScanCallback {

    public Object onSuccess() {
        return null;
    }

    public Object onTimeout() {
        return null;
    }
}
