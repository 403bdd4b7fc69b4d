// Stands in for a face that Firebase ML Kit found: its box, head angles and eye/smile probabilities.
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

public class FirebaseVisionFace {
    private final Rect box;
    private final float angleY, angleZ, smiling, leftEye, rightEye;

    /**
     * Any code can build a face here; the library's faces come only from its detector.
     */
    public FirebaseVisionFace(Rect box, float angleY, float angleZ, float smiling, float leftEye, float rightEye) {
        this.box = box;
        this.angleY = angleY;
        this.angleZ = angleZ;
        this.smiling = smiling;
        this.leftEye = leftEye;
        this.rightEye = rightEye;
    }

    public Rect getBoundingBox() { return box; }
    public float getHeadEulerAngleY() { return angleY; }
    public float getHeadEulerAngleZ() { return angleZ; }
    public float getSmilingProbability() { return smiling; }
    public float getLeftEyeOpenProbability() { return leftEye; }
    public float getRightEyeOpenProbability() { return rightEye; }
}
