package com.zentano.sdk.ui.stages.identity.identityDocument.liveness.detection;

import android.graphics.RectF;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;

public class FaceBoundsChecker {
    public boolean faceInside;
    public boolean inside;

    public static boolean isFaceInside(FirebaseVisionFace a0, RectF a1) {
        return false;
    }

    public static boolean isInside(FirebaseVisionFace a0, RectF a1) {
        return false;
    }
}
