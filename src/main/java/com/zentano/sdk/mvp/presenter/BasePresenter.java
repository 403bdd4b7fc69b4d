package com.zentano.sdk.mvp.presenter;

import com.zentano.sdk.VerificationSession;
import com.zentano.sdk.imaging.ErrorHandler;
import com.zentano.sdk.imaging.StateBundle;
import com.zentano.sdk.task.ReactiveTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tasks started through the execute* helpers are tracked and cancelled together in destroy().
 */
@SuppressWarnings("unused")
public abstract class BasePresenter<V extends BaseView> {

    private final List<ReactiveTask> subscriptions = new ArrayList<>();
    protected ErrorHandler errorHandler;
    private WeakReference<V> view;
    /**
     * Read once, when the presenter is constructed; later session changes are not seen by
     * getSessionId().
     */
    private final String sessionId = VerificationSession.getInstance().getUserId();


    public void restoreState(StateBundle bundle) {
    }

    public void saveState(StateBundle bundle) {
    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Held weakly, so the presenter does not keep the fragment alive. getView() returns null once
     * the view is collected, and throws if attachView was never called.
     */
    public void attachView(V view) {
        this.view = new WeakReference<>(view);
    }

    protected String getSessionId() {
        return sessionId;
    }

    protected V getView() {
        return view.get();
    }

    public void destroy() {
        cancelSubscriptions();
    }

    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * On failure the error handler gets a retry action that re-runs this whole call, re-adding the
     * task, and a cancel action that finishes the view.
     */
    protected <T> void executeWithCancel(
            ReactiveTask<T> task,
            ReactiveTask.Callback2<T> callback) {

        getView().setLoading(true);
        // Each retry adds the task again, so the list can hold duplicates; cancel() may then be
        // called more than once on a task.
        addSubscriptions(task);

        task.execute(
                result -> {
                    getView().setLoading(false);
                    if (callback != null) {
                        callback.accept(result);
                    }
                },
                throwable -> {
                    getView().setLoading(false);
                    errorHandler.handle(throwable, () -> executeWithCancel(task, callback), () -> {
                        getView().finish();
                    });
                }
        );
    }

    /**
     * Runs the tasks one after the other: task2 starts only after task1 succeeds. A failure in
     * either retries both from task1.
     */
    protected <T1, T2> void executeZipWithCancel(
            ReactiveTask<T1> task1,
            ReactiveTask<T2> task2,
            ReactiveTask.BiCallback<T1, T2> zipCallback) {

        getView().setLoading(true);
        addSubscriptions(task1, task2);

        task1.execute(
                result1 -> task2.execute(
                        result2 -> {
                            getView().setLoading(false);
                            if (zipCallback != null) {
                                zipCallback.accept(result1, result2);
                            }
                        },
                        throwable -> {
                            getView().setLoading(false);
                            errorHandler.handle(throwable, () -> executeZipWithCancel(task1, task2, zipCallback), () -> {
                                getView().finish();
                            });
                        }
                ),
                throwable -> {
                    getView().setLoading(false);
                    errorHandler.handle(throwable, () -> executeZipWithCancel(task1, task2, zipCallback), () -> {
                        getView().finish();
                    });
                }
        );
    }

    /**
     * Same sequencing as executeZipWithCancel, but zipCallback is not null-checked and must be
     * non-null.
     */
    protected <T1, T2> void executeZipWithRetry(
            ReactiveTask<T1> task1,
            ReactiveTask<T2> task2,
            ReactiveTask.BiCallback<T1, T2> zipCallback) {

        getView().setLoading(true);
        addSubscriptions(task1, task2);

        task1.execute(
                result1 -> task2.execute(
                        result2 -> {
                            getView().setLoading(false);
                            zipCallback.accept(result1, result2);
                        },
                        throwable -> {
                            getView().setLoading(false);
                            errorHandler.handle(throwable, () -> executeZipWithRetry(task1, task2, zipCallback), () -> {
                                getView().finish();
                            });
                        }
                ),
                throwable -> {
                    getView().setLoading(false);
                    errorHandler.handle(throwable, () -> executeZipWithRetry(task1, task2, zipCallback), () -> {
                        getView().finish();
                    });
                }
        );
    }

    /**
     * No cancel action is passed, so a failure here never finishes the view from this method.
     */
    protected <T> void executeWithRetry(
            ReactiveTask<T> task, ReactiveTask.Callback2<T> callback) {

        getView().setLoading(true);
        addSubscriptions(task);

        task.execute(
                result -> {
                    getView().setLoading(false);
                    if (callback != null) {
                        callback.accept(result);
                    }
                },
                throwable -> {
                    getView().setLoading(false);
                    errorHandler.handle(throwable, () -> executeWithRetry(task, callback), null);
                }
        );
    }

    /**
     * Errors skip the error handler entirely and go only to errorCallback. If that is null, the
     * failure is only reflected by clearing the loading state.
     */
    protected <T> void executeWithErrorCallback(
            ReactiveTask<T> task, ReactiveTask.Callback2<T> callback, ReactiveTask.Callback2<Throwable> errorCallback) {

        getView().setLoading(true);
        addSubscriptions(task);

        task.execute(
                result -> {
                    getView().setLoading(false);
                    if (callback != null) {
                        callback.accept(result);
                    }
                },
                throwable -> {
                    getView().setLoading(false);
                    if (errorCallback != null) {
                        errorCallback.accept(throwable);
                    }
                }
        );
    }

    protected void addSubscriptions(ReactiveTask... reactiveTasks) {
        Collections.addAll(subscriptions, reactiveTasks);
    }

    /**
     * The list is not cleared afterwards, so tasks stay referenced until the presenter is
     * discarded.
     */
    private void cancelSubscriptions() {
        for (ReactiveTask task : subscriptions) {
            if (task != null) {
                task.cancel();
            }
        }
    }

    /** Saves pictures: the save runs as a task with the usual retry and cancel. */
    protected void saveImage(ReactiveTask<String> saveTask, ReactiveTask.Callback2<String> onSaved) {
        executeWithCancel(saveTask, onSaved);
    }
}
