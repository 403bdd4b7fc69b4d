/*
 * Decides whether a camera frame shows a document by recognizing text, keeping only text blocks
 * that lie wholly inside the configured document frame, and checking those blocks for any of three
 * keywords. detect chains the two transformers so the caller receives a DetectionResult of SUCCESS
 * or NONE, with no bounds attached.
 */
package com.zentano.sdk.scanning.detection;

import android.graphics.Rect;
import android.graphics.RectF;

import com.google.firebase.ml.vision.text.FirebaseVisionText;
import com.zentano.sdk.ScanConfig;
import com.zentano.sdk.imaging.FaceTextDetector;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DocumentTextDetector {

    private ScanConfig scanConfig;

    public DocumentTextDetector(ScanConfig config) {
        this.scanConfig = config;
    }

    public Observable<DetectionResult> detect(byte[] bytes, int width, int height, int rotation) {
        return FaceTextDetector.recognizeText(bytes, width, height, rotation, true)
                .observeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.single())
                .compose(filterBlocks(scanConfig.documentFrame))
                .compose(matchKeywords());
    }

    /**
     * toList gathers the kept blocks from every upstream emission and emits one list when the
     * upstream completes, so an empty list is possible and leads to NONE.
     */
    private ObservableTransformer<FirebaseVisionText, List<FirebaseVisionText.TextBlock>> filterBlocks(RectF frameRect) {
        return upstream ->
                upstream
                        .flatMapIterable(FirebaseVisionText::getTextBlocks)
                        .filter(t -> isBlockInside(t, frameRect))
                        .toList()
                        .toObservable();
    }

    private ObservableTransformer<List<FirebaseVisionText.TextBlock>, DetectionResult> matchKeywords() {
        return upstream ->
                upstream.map(blocks -> {
                    for (FirebaseVisionText.TextBlock block : blocks) {
                        // Matching is a case-insensitive substring test; the first block
                        // containing any keyword gives SUCCESS, so PARTIALLY is never produced
                        // here.
                        if (
                                block.getText().toLowerCase().contains(scanConfig.firstKeyword.toLowerCase())
                                || block.getText().toLowerCase().contains(scanConfig.secondKeyword.toLowerCase())
                                || block.getText().toLowerCase().contains(scanConfig.thirdKeyword.toLowerCase())
                                ) {
                            return new DetectionResult(DetectionStatus.SUCCESS, null);
                        }
                    }

                    return new DetectionResult(DetectionStatus.NONE, null);
                });
    }

    /**
     * Edges are inclusive: a block box of (10, 20, 90, 40) fits a frame of (0, 0, 100, 100), while
     * a right edge of 101 rejects it.
     */
    public static Boolean isBlockInside(FirebaseVisionText.TextBlock block, RectF inside) {
        final Rect rect = block.getBoundingBox();
        return rect.left >= inside.left
                && rect.top >= inside.top
                && rect.right <= inside.right
                && rect.bottom <= inside.bottom;
    }

    public void release() {

    }
}
