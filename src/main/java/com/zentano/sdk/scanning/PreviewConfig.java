package com.zentano.sdk.scanning;

import android.util.Pair;

import com.zentano.sdk.Document2;
import com.zentano.sdk.ScanField;
import com.zentano.sdk.dto.DocumentAttachment;
import com.zentano.sdk.model.enums.FieldSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a preview screen gets from the scan: the detected document's corners, the documents read,
 * whether the camera or the simple mode was used, and pages taken so far.
 */
public class PreviewConfig implements Serializable {
    public float[] bounds;
    public List<Document2> recognizedDocuments = new ArrayList<>();
    public boolean simpleMode;
    public boolean useCamera;
    public List<DocumentAttachment> items = new ArrayList<>();

    /** The value of a field as the first document that has it read it, with how it was read. */
    public Pair<String, FieldSource> getScannedValue(ScanField field) {
        for (Document2 document : recognizedDocuments) {
            String value = document.fields.get(field);
            if (value != null) return new Pair<>(value, document.source);
        }
        return null;
    }

    public static class Builder {
        private final PreviewConfig config = new PreviewConfig();

        public Builder setDetectionFrame(float[] frame) {
            config.bounds = frame;
            return this;
        }

        public Builder setRecognizedDocuments(List<Document2> documents) {
            config.recognizedDocuments = new ArrayList<>(documents);
            return this;
        }

        public Builder setSimpleMode(boolean simpleMode) {
            config.simpleMode = simpleMode;
            return this;
        }

        public Builder setUseCamera(boolean useCamera) {
            config.useCamera = useCamera;
            return this;
        }

        public Builder setItems(List<DocumentAttachment> items) {
            config.items = items;
            return this;
        }

        public PreviewConfig build() {
            return config;
        }
    }
}
