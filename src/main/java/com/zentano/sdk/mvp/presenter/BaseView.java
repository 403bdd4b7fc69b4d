package com.zentano.sdk.mvp.presenter;

public interface BaseView {
}
