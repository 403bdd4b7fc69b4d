package com.zentano.sdk.mvp.presenter.preview;

public interface BasePreviewView {
}
