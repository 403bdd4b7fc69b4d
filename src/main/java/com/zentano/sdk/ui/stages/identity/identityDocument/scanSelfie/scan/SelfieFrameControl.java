/*
 * Declares six calls for changing how the document and face frames look during a selfie scan.
 */
package com.zentano.sdk.ui.stages.identity.identityDocument.scanSelfie.scan;

public interface SelfieFrameControl {
    void hideDocumentFrame();

    void showDocumentFrame();

    void hideFaceFrame();

    void showFaceFrame();

    void resetDocumentFrame();

    void refreshDocumentFrame();
}
