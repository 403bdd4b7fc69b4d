package com.zentano.sdk.scanning.detection;

public class DetectionResult {
    public Object status;

    public DetectionResult(DetectionStatus a0, Object a1) {
    }

    public Object getStatus() {
        return status;
    }
}
