package com.zentano.sdk.mvp.presenter.preview;

import com.zentano.sdk.mvp.presenter.BaseView;

public interface BasePreviewView extends BaseView {
}
