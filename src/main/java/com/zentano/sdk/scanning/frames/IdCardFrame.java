package com.zentano.sdk.scanning.frames;

import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan.IdentityDocumentCameraActivity;

public class IdCardFrame {

    public IdCardFrame(IdentityDocumentCameraActivity a0) {
    }
}
