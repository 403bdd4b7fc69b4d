/*
 * Wraps a FlowableEmitter so producers can push items, errors and completion without first
 * checking whether the downstream has cancelled. Each call checks isCancelled first. After
 * cancellation, onNext and onError write a log line and drop the signal, while onComplete drops it
 * silently.
 */
package com.solrelor.register.utils.rx;

import com.privevex.common.util.AppLogger;

import io.reactivex.Emitter;
import io.reactivex.FlowableEmitter;

public class DisposableEmitter<T> implements Emitter<T> {

    private final FlowableEmitter<T> mEmitter;

    public DisposableEmitter(FlowableEmitter<T> emitter) {
        mEmitter = emitter;
    }

    @Override
    public void onNext(T t) {
        if (mEmitter.isCancelled()) {
            AppLogger.log("isCancelled");
        } else {
            mEmitter.onNext(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (mEmitter.isCancelled()) {
            AppLogger.log("isCancelled " + t);
        } else {
            mEmitter.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (!mEmitter.isCancelled()) {
            mEmitter.onComplete();
        }
    }
}
