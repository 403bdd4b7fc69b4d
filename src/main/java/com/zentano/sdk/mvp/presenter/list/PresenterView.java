package com.zentano.sdk.mvp.presenter.list;

import com.zentano.sdk.mvp.presenter.BaseView;

import java.util.List;

/** A screen that lists items to pick one from. */
public interface PresenterView<T> extends BaseView {
    void showItems(List<T> items);

    void deliverResult(T item);
}
