package com.zentano.sdk.mvp.presenter.list;

public abstract class BaseListActivity<T> {
}
