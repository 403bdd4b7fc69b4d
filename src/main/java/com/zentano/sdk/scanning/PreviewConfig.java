package com.zentano.sdk.scanning;

import android.util.Pair;
import com.zentano.sdk.ScanField;
import com.zentano.sdk.model.enums.FieldSource;

public class PreviewConfig implements java.io.Serializable {
    public Object bounds;
    public Pair<String,FieldSource> scannedValue;

    public Pair<String,FieldSource> getScannedValue(ScanField a0) {
        return null;
    }
}
