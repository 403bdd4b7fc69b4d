package com.zentano.sdk.scanning.detection;

/** How much of what was looked for a frame showed. */
public enum DetectionStatus {
    NONE, PARTIALLY, SUCCESS
}
