package com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan;

public interface DocumentScanScreen {
}
