/*
 * Implements the frame and face listener callbacks with empty bodies: the constructor keeps
 * neither argument, setScanConfig and reset do nothing, and isReady always returns false.
 */
package com.zentano.sdk.scanning;

import android.hardware.Camera;

import com.zentano.sdk.ScanConfig;
import com.zentano.sdk.ScanSession;
import com.zentano.sdk.ui.custom.camera.FaceListener;
import com.zentano.sdk.ui.custom.camera.FrameListener;
import com.zentano.sdk.ui.stages.identity.identityDocument.scanDocument.scan.DocumentScanScreen;

public class ScanListener implements FrameListener, FaceListener {
    public ScanListener(DocumentScanScreen documentScanScreen, ScanSession scanSession) {

    }

    public void setScanConfig(ScanConfig scanConfig) {

    }


    @Override
    public void onPreviewFrame(byte[] data, int width, int height, int orientation, boolean swap) {

    }

    @Override
    public void onFacesDetected(Camera.Face[] faces) {
    }

    public boolean isReady() {
        return false;
    }

    public void reset() {

    }
}
