package com.solrelor.register.drivers.atol.driver.wrappers;

import io.reactivex.Emitter;
import io.reactivex.FlowableEmitter;

/**
 * Passes a wrapper's progress, error and completion on to its Flowable; once the subscriber has
 * gone, an error is dropped instead of being thrown as undeliverable.
 */
public class WrapperEmitter<T> implements Emitter<T> {
    private final FlowableEmitter<T> emitter;

    public WrapperEmitter(FlowableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onNext(T value) {
        emitter.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        emitter.tryOnError(error);
    }

    @Override
    public void onComplete() {
        emitter.onComplete();
    }
}
