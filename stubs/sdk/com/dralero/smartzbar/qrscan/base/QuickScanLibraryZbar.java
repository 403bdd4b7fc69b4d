// Stands in for the smart POS SDK's camera scan library (a device: the terminal's scan camera).
// The host has no camera, so no frame arrives and the callback is never called.
package com.dralero.smartzbar.qrscan.base;

import android.app.Activity;
import android.view.SurfaceHolder;

import com.dralero.smartzbar.aidl.qrscan.CameraBeanZbar;

public class QuickScanLibraryZbar {
    private QuickScanLibraryCallbackZbar callback;
    private boolean decoding;

    public static QuickScanLibraryZbar Init(Activity activity, CameraBeanZbar cameraBean) {
        return new QuickScanLibraryZbar();
    }

    public void setCallback(QuickScanLibraryCallbackZbar callback) {
        this.callback = callback;
    }

    public void startCameraPreview(SurfaceHolder holder, CameraBeanZbar cameraBean) {
    }

    public void startDecoding(Activity activity, CameraBeanZbar cameraBean) {
        decoding = true;
    }

    public void stopDecoding() {
        decoding = false;
    }

    public void stopCameraPreview() {
    }

    public void closeCamera() {
    }
}
