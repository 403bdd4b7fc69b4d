// Stands in for Firebase ML Kit's face detector. A plain stand-in: a frame whose middle is lit
// (mean luminance over 40) holds one face in its centre half (its left or right half when the
// system property zentano.face.side is left or right); the head pose and expression of that face
// come from the system properties zentano.face.angleY, zentano.face.angleZ, zentano.face.smiling
// (default 0) and zentano.face.eyes (eyes open, default 1), so a run can turn, smile or blink it.
package com.google.firebase.ml.vision.face;

import android.graphics.Rect;

import com.google.firebase.ml.vision.VisionTask;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionFaceDetector {
    private final FirebaseVisionFaceDetectorOptions options;

    public FirebaseVisionFaceDetector(FirebaseVisionFaceDetectorOptions options) {
        this.options = options;
    }

    public VisionTask<List<FirebaseVisionFace>> detectInImage(FirebaseVisionImage image) {
        return new VisionTask<>(() -> {
            List<FirebaseVisionFace> faces = new ArrayList<>();
            int w = image.metadata.width, h = image.metadata.height;
            String side = System.getProperty("zentano.face.side", "");
            int shift = side.equals("left") ? -w / 4 : side.equals("right") ? w / 4 : 0;
            Rect box = new Rect(w / 4 + shift, h / 4, w * 3 / 4 + shift, h * 3 / 4);
            if (image.meanLuma(box.left, box.top, box.right, box.bottom) > 40) {
                boolean classify = options.classificationMode != 0;
                faces.add(new FirebaseVisionFace(box, prop("angleY"), prop("angleZ"),
                        classify ? prop("smiling") : -1f, classify ? eyes() : -1f, classify ? eyes() : -1f));
            }
            return faces;
        });
    }

    private static float eyes() {
        return Float.parseFloat(System.getProperty("zentano.face.eyes", "1"));
    }

    private static float prop(String name) {
        return Float.parseFloat(System.getProperty("zentano.face." + name, "0"));
    }
}
