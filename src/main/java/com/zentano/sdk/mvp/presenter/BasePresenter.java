package com.zentano.sdk.mvp.presenter;

public abstract class BasePresenter<T> {
}
