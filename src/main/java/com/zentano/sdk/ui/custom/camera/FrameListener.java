package com.zentano.sdk.ui.custom.camera;

/** Receives each preview frame (NV21). */
public interface FrameListener {
    void onPreviewFrame(byte[] data, int width, int height, int rotation, boolean front);
}
