package com.zentano.sdk.scanning;

import com.zentano.sdk.ScanField;

public class PreviewConfig {
    public Object bounds;
    public Object scannedValue;

    public Object getScannedValue(ScanField a0) {
        return null;
    }
}
