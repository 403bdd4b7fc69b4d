// Stands in for Firebase ML Kit's image holder: an NV21 frame and its metadata.
package com.google.firebase.ml.vision.common;

public class FirebaseVisionImage {
    public final byte[] data;
    public final FirebaseVisionImageMetadata metadata;

    private FirebaseVisionImage(byte[] data, FirebaseVisionImageMetadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public static FirebaseVisionImage fromByteArray(byte[] data, FirebaseVisionImageMetadata metadata) {
        return new FirebaseVisionImage(data, metadata);
    }

    /** Mean luminance (0..255) of the frame's Y plane in the given box. */
    public int meanLuma(int left, int top, int right, int bottom) {
        long sum = 0, n = 0;
        for (int y = Math.max(0, top); y < Math.min(metadata.height, bottom); y++)
            for (int x = Math.max(0, left); x < Math.min(metadata.width, right); x++, n++)
                sum += data[y * metadata.width + x] & 0xff;
        return n == 0 ? 0 : (int) (sum / n);
    }
}
