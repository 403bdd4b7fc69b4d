package com.zentano.sdk.mvp.presenter;

import com.zentano.sdk.presenter.BasePresenter2;
import com.zentano.sdk.task.ReactiveTask;

/** A presenter that saves pictures: the save runs as a task with the usual retry and cancel. */
public abstract class BasePresenter<V extends BaseView> extends BasePresenter2<V> {

    protected void saveImage(ReactiveTask<String> saveTask, ReactiveTask.Callback2<String> onSaved) {
        executeWithCancel(saveTask, onSaved);
    }
}
