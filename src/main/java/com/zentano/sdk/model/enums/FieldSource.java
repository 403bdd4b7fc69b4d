package com.zentano.sdk.model.enums;

public enum FieldSource {
    AUTO, AUTO_CHANGED, BARCODE, CORRECTION, MANUAL, MRZ, OCR;
    public String value;
}
