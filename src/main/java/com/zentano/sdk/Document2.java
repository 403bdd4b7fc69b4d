package com.zentano.sdk;

import com.zentano.sdk.model.enums.FieldSource;

import java.io.Serializable;
import java.util.HashMap;

/** A document a scan read: each field's text, and how it was read (MRZ, barcode or OCR). */
public class Document2 implements Serializable {
    public final FieldSource source;
    public final HashMap<ScanField, String> fields = new HashMap<>();

    public Document2(FieldSource source) {
        this.source = source;
    }
}
