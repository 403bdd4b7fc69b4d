package com.zentano.sdk.ui.custom.camera;

import com.zentano.sdk.presenter.CameraActivity;
import com.zentano.sdk.scanning.ScanListener;

public class CameraPreview {
    public int cameraRotation;
    public boolean keepScreenOn;
    public Object pictureSize;
    public Object previewSize;

    public CameraPreview(CameraActivity a0, int a1, boolean a2) {
    }

    public Object addFaceListener(ScanListener a0) {
        return null;
    }

    public Object addFrameListener(Object a0) {
        return null;
    }

    public Object addPreviewListener(CameraActivity a0) {
        return null;
    }

    public int getCameraRotation() {
        return cameraRotation;
    }

    public boolean getPictureSize() {
        return pictureSize;
    }

    public boolean getPreviewSize() {
        return previewSize;
    }

    public Object release() {
        return null;
    }

    public Object removeFaceListener(ScanListener a0) {
        return null;
    }

    public Object removeFrameListener(Object a0) {
        return null;
    }

    public void setKeepScreenOn(boolean a0) {
        this.keepScreenOn = a0;
    }

    public Object takePicture(Object a0) {
        return null;
    }
}
