package com.zentano.sdk.tracking.preview;

import com.zentano.sdk.presenter.BaseView2;

/** A screen that shows a taken picture, with the detected document's corners when known. */
public interface PreviewView extends BaseView2 {
    void showImage(String imagePath);

    void showImageWithEdges(String imagePath, float[] edges);
}
