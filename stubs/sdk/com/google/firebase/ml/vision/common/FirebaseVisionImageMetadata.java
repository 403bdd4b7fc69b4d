// Stands in for Firebase ML Kit's frame description (size, format, rotation), not served.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImageMetadata {
    public static final int IMAGE_FORMAT_NV21 = 17;
    public static final int ROTATION_0 = 0, ROTATION_90 = 1, ROTATION_180 = 2, ROTATION_270 = 3;

    /**
     * Fields are public and writable, where the library exposes only getters.
     */
    public int width, height, format, rotation;

    public static class Builder {
        private final FirebaseVisionImageMetadata m = new FirebaseVisionImageMetadata();
        public Builder setWidth(int w) { m.width = w; return this; }
        public Builder setHeight(int h) { m.height = h; return this; }
        public Builder setFormat(int f) { m.format = f; return this; }
        public Builder setRotation(int r) { m.rotation = r; return this; }
        public FirebaseVisionImageMetadata build() { return m; }
    }
}
