package com.zentano.sdk.mvp.presenter.preview;

import com.zentano.sdk.mvp.presenter.BaseView;

/** A screen that shows a taken picture. */
public interface BasePreviewView extends BaseView {
    void showImage(String imagePath);
}
