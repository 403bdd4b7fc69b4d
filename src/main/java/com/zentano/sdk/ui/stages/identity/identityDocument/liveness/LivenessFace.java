package com.zentano.sdk.ui.stages.identity.identityDocument.liveness;

import android.graphics.Rect;

import com.google.firebase.ml.vision.face.FirebaseVisionFace;

/** The face being checked, as the detector saw it in the last frame. */
public class LivenessFace {
    /** Degrees of turn past which the head counts as turned. */
    static final float TURN_ANGLE = 20f;
    private final FirebaseVisionFace face;

    public LivenessFace(FirebaseVisionFace face) {
        this.face = face;
    }

    public Rect getBoundingBox() {
        return face.getBoundingBox();
    }

    public float getHeadEulerAngleY() {
        return face.getHeadEulerAngleY();
    }

    public float getHeadEulerAngleZ() {
        return face.getHeadEulerAngleZ();
    }

    public float getSmilingProbability() {
        return face.getSmilingProbability();
    }

    /** Where the head points; a front camera's picture is mirrored, so left and right swap. */
    public FacePosition getPosition(boolean mirrored) {
        float y = face.getHeadEulerAngleY(), z = face.getHeadEulerAngleZ();
        if (Math.abs(y) >= TURN_ANGLE && Math.abs(y) >= Math.abs(z)) {
            boolean left = y > 0;
            return left != mirrored ? FacePosition.LEFT : FacePosition.RIGHT;
        }
        if (Math.abs(z) >= TURN_ANGLE) return z > 0 ? FacePosition.UP : FacePosition.DOWN;
        return FacePosition.CENTER;
    }
}
