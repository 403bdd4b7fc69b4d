/*
 * Base for tasks that build a Flowable in createFlowable and run it with execute. The work is
 * subscribed on the io scheduler, and values, completion and errors are delivered on the Android
 * main thread. Each task keeps only one subscription: a new execute disposes the previous one, and
 * cancel disposes the current one.
 */
package com.zentano.sdk.task;

import com.zentano.sdk.imaging.Logger;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

public abstract class ReactiveTask<T> {

    private Disposable subscription = Disposables.empty();

    /**
     * Runs the task again with no callbacks, so values are dropped and errors are only logged.
     */
    public void reload() {
        execute(null, null);
    }

    public void execute(Callback2<T> onSuccess, Callback2<Throwable> onError) {

        // A running subscription is cancelled before a new one starts
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        Flowable<T> flowable = this.createFlowable();

        subscription = flowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<T>() {
                    @Override
                    public void onComplete() {

                        // Disposing on completion marks the task as not running, so the next
                        // execute skips its dispose step.
                        subscription.dispose();

                        Logger.debug(this, "onComplete called");
                    }

                    @Override
                    public void onNext(T t) {

                        Logger.debug(this, "onNext called");

                        if (onSuccess != null) {
                            onSuccess.accept(t);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {

                        // Errors are logged even when no error callback is given.
                        Logger.error(this, t);

                        if (onError != null) {
                            onError.accept(t);
                        }

                    }
                });

    }

    public void cancel() {
        Logger.info(this, "dispose called");

        if (!subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    public interface Callback2<T> {
        void accept(T o);
    }

    public interface BiCallback<T1, T2> {
        void accept(T1 t1, T2 t2);
    }

    protected abstract Flowable<T> createFlowable();

}
