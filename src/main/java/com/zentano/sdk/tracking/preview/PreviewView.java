package com.zentano.sdk.tracking.preview;

public interface PreviewView {

    Object finish();

    void showImage(String a0);
}
