package com.zentano.sdk.model.enums;

/** Where a field's value came from; value is the server's name. */
public enum FieldSource {
    MANUAL("manual"), AUTO("auto"), AUTO_CHANGED("autoChanged"), CORRECTION("correction"), OCR("ocr"), MRZ("mrz"), BARCODE("barcode");

    public final String value;

    FieldSource(String value) {
        this.value = value;
    }

    public static FieldSource fromValue(String value) {
        for (FieldSource source : values()) {
            if (source.value.equals(value)) return source;
        }
        return null;
    }
}
