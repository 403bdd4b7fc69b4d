package com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan;

/** A screen that scans documents: ScanListener reports to it. */
public interface DocumentScanScreen {
}
