/*
 * Wraps Firebase ML Kit face detection and on-device text recognition on NV21 camera frames as
 * RxJava Observables. Each call builds image metadata from the frame size and a degree rotation,
 * converted by rotationToVisionCode, then runs the detector when subscribed. The detector's
 * success or failure callback emits a single result and completes, or emits an error, unless the
 * subscriber has already been disposed. A null frame yields an empty Observable and runs no
 * detection.
 */
package com.zentano.sdk.imaging;

import com.google.firebase.ml.vision.FirebaseVision;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata;
import com.google.firebase.ml.vision.face.FirebaseVisionFace;
import com.google.firebase.ml.vision.face.FirebaseVisionFaceDetectorOptions;
import com.google.firebase.ml.vision.text.FirebaseVisionText;

import io.reactivex.Observable;

import java.util.List;

public class FaceTextDetector {
    public static Observable<List<FirebaseVisionFace>> detectFaces(byte[] input, int imageWidth, int imageHeight, int rotation, boolean fast) {
        if (input == null) {
            // An empty Observable completes immediately without emitting, so subscribers get no
            // result for a missing frame.
            return Observable.empty();
        }

        // Observable.create is lazy, so detection starts only when subscribed, and runs again on
        // each new subscription.
        return Observable.create(subscriber -> {
            FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                    .setWidth(imageWidth)
                    .setHeight(imageHeight)
                    .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                    .setRotation(rotationToVisionCode(rotation))
                    .build();
            FirebaseVisionImage visionImage = FirebaseVisionImage.fromByteArray(input, metadata);

            FirebaseVisionFaceDetectorOptions.Builder options = new FirebaseVisionFaceDetectorOptions.Builder()
                    .setContourMode(FirebaseVisionFaceDetectorOptions.ALL_CONTOURS);

            // When fast is true, classification mode is additionally enabled.
            if (fast) {
                options.setClassificationMode(FirebaseVisionFaceDetectorOptions.ALL_CLASSIFICATIONS);
            }

            FirebaseVision.getInstance().getVisionFaceDetector(options.build())
                    .detectInImage(visionImage).addOnSuccessListener(faces -> {
                // The task callback can arrive after disposal, so emitting is skipped to avoid
                // delivering to a disposed subscriber.
                if (subscriber.isDisposed()) return;
                subscriber.onNext(faces);
                subscriber.onComplete();
            }).addOnFailureListener(e -> {
                if (subscriber.isDisposed()) return;
                subscriber.onError(e);
                subscriber.onComplete();
                e.printStackTrace();
            });
        });
    }

    public static Observable<FirebaseVisionText> recognizeText(byte[] input, int imageWidth, int imageHeight, int rotation, boolean fast) {
        if (input == null) {
            return Observable.empty();
        }

        return Observable.create(subscriber -> {
            FirebaseVisionImageMetadata metadata = new FirebaseVisionImageMetadata.Builder()
                    .setWidth(imageWidth)
                    .setHeight(imageHeight)
                    .setFormat(FirebaseVisionImageMetadata.IMAGE_FORMAT_NV21)
                    .setRotation(rotationToVisionCode(rotation))
                    .build();
            FirebaseVisionImage visionImage = FirebaseVisionImage.fromByteArray(input, metadata);

            // The on-device recognizer is used, so no network call is made for text.
            FirebaseVision.getInstance().getOnDeviceTextRecognizer().processImage(visionImage)
                    .addOnSuccessListener(firebaseVisionText -> {
                        if (subscriber.isDisposed()) return;
                        subscriber.onNext(firebaseVisionText);
                        subscriber.onComplete();
                    }).addOnFailureListener(e -> {
                if (subscriber.isDisposed()) return;
                subscriber.onError(e);
                subscriber.onComplete();
                e.printStackTrace();
            });
        });
    }

    /**
     * Only exact multiples 0, 90, 180 and 270 map to ML Kit constants; any other angle, such as
     * 45, returns -1.
     */
    private static int rotationToVisionCode(int rotation) {
        switch (rotation) {
            case 0:
                return FirebaseVisionImageMetadata.ROTATION_0;
            case 90:
                return FirebaseVisionImageMetadata.ROTATION_90;
            case 180:
                return FirebaseVisionImageMetadata.ROTATION_180;
            case 270:
                return FirebaseVisionImageMetadata.ROTATION_270;
            default:
                return -1;
        }
    }
}
