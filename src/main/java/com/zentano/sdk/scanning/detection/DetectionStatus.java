package com.zentano.sdk.scanning.detection;

public enum DetectionStatus {
    NONE, SUCCESS;
}
