package com.zentano.sdk.mvp.presenter;

import com.zentano.sdk.presenter.BaseView2;

public interface BaseView extends BaseView2 {
}
