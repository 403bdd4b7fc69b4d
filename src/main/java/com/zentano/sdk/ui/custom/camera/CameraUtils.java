package com.zentano.sdk.ui.custom.camera;

import com.zentano.sdk.presenter.CameraActivity;

public class CameraUtils {
    public int backCameraId;
    public int frontCameraId;

    public static int getBackCameraId(CameraActivity a0) {
        return 0;
    }

    public static int getFrontCameraId(CameraActivity a0) {
        return 0;
    }

    public static boolean hasCamera() {
        return false;
    }
}
