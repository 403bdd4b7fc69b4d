package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection;

import android.graphics.RectF;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

/**
 * Tells whether a detected face lies wholly within a frame: its bounding box may touch the
 * frame's edges but not cross them.
 */
public class FaceBoundsChecker {

    public static boolean isFaceInside(FirebaseVisionFace face, RectF frame) {
        return isInside(face, frame);
    }

    public static boolean isInside(FirebaseVisionFace face, RectF frame) {
        return frame != null && frame.contains(new RectF(face.getBoundingBox()));
    }
}
