// Stands in for Firebase ML Kit's face detector options, not served.
package com.google.firebase.ml.vision.face;

public class FirebaseVisionFaceDetectorOptions {
    public static final int ALL_CONTOURS = 2;
    public static final int ALL_CLASSIFICATIONS = 2;

    /**
     * Unset modes stay 0, a value the library defines for neither mode.
     */
    public int contourMode, classificationMode;

    public static class Builder {
        private final FirebaseVisionFaceDetectorOptions o = new FirebaseVisionFaceDetectorOptions();
        public Builder setContourMode(int mode) { o.contourMode = mode; return this; }
        public Builder setClassificationMode(int mode) { o.classificationMode = mode; return this; }
        public FirebaseVisionFaceDetectorOptions build() { return o; }
    }
}
