package com.zentano.sdk.ui.custom.camera;

import com.zentano.sdk.presenter.CameraActivity;

public class CameraUtils {
    public Object backCameraId;
    public Object frontCameraId;

    public static Object getBackCameraId(CameraActivity a0) {
        return null;
    }

    public static Object getFrontCameraId(CameraActivity a0) {
        return null;
    }

    public static boolean hasCamera() {
        return false;
    }
}
