package com.zentano.sdk.ui.custom.camera;

import android.content.Context;

/**
 * Which cameras there are. The camera here is CameraPreview's stand-in, which has a back (0) and
 * a front (1) camera.
 */
public class CameraUtils {
    public static boolean hasCamera() {
        return true;
    }

    public static int getBackCameraId(Context context) {
        return 0;
    }

    public static int getFrontCameraId(Context context) {
        return 1;
    }
}
