package com.zentano.sdk.ui.custom.camera;

/** Hears the camera preview's life. */
public interface PreviewListener {
    void onCameraReady();

    void onSizeChanged(int width, int height);

    void onRotationChanged(int degrees);

    void onSurfaceDestroyed();
}
