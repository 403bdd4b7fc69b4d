package com.zentano.sdk.scanning.frames;

import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan.IdentityDocumentCameraActivity;

public class PassportFrame {

    public PassportFrame(IdentityDocumentCameraActivity a0) {
    }
}
