package com.zentano.sdk.ui.custom.camera;

import android.hardware.Camera;

/** Receives the faces the camera itself finds. */
public interface FaceListener {
    void onFacesDetected(Camera.Face[] faces);
}
