package com.zentano.sdk;

import java.util.List;

/** Receives the documents a scan recognised. */
public interface ScanSession {
    void onRecognized(List<Document2> documents);
}
