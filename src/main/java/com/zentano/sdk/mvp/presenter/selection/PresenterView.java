package com.zentano.sdk.mvp.presenter.selection;

public interface PresenterView<T> {
}
