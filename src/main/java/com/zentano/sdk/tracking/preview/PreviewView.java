package com.zentano.sdk.tracking.preview;

public interface PreviewView {}
