package com.zentano.sdk.scanning.detection;

import android.graphics.RectF;

/** What a detector found in a frame, and where (null when not known). */
public class DetectionResult {
    private final DetectionStatus status;
    private final RectF bounds;

    public DetectionResult(DetectionStatus status, RectF bounds) {
        this.status = status;
        this.bounds = bounds;
    }

    public DetectionStatus getStatus() {
        return status;
    }

    public RectF getBounds() {
        return bounds;
    }
}
