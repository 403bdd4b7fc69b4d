package com.zentano.sdk.mvp.presenter.selection;

import java.util.List;

/** A list screen that also offers one suggested item above the list. */
public interface PresenterView<T> extends com.zentano.sdk.mvp.presenter.list.PresenterView<T> {
    void setDefaultItem(T item);

    void setItems(List<T> items);
}
