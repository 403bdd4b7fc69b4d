package com.zentano.sdk.mvp.presenter.list;

public interface PresenterView<T> {
}
