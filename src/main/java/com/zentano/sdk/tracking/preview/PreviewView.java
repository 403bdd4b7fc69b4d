package com.zentano.sdk.tracking.preview;

import com.zentano.sdk.mvp.presenter.BaseView;

/** A screen that shows a taken picture, with the detected document's corners when known. */
public interface PreviewView extends BaseView {
    void showImage(String imagePath);

    void showImageWithEdges(String imagePath, float[] edges);
}
