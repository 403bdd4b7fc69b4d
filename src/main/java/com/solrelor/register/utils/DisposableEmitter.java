/*
 * Forwards onNext, onError and onComplete to a wrapped FlowableEmitter only while downstream has
 * not cancelled; after cancellation, values and completion are dropped.
 */
package com.solrelor.register.utils;

import com.privevex.common.util.AppLogger;

import io.reactivex.Emitter;
import io.reactivex.FlowableEmitter;

public class DisposableEmitter<T> implements Emitter<T> {

    private final FlowableEmitter<T> mEmitter;

    public DisposableEmitter(FlowableEmitter<T> emitter){
        mEmitter = emitter;
    }

    @Override
    public void onNext(T value) {
        if(!mEmitter.isCancelled()){
            mEmitter.onNext(value);
        }
    }

    @Override
    public void onError(Throwable error) {
        // After cancellation the error is only logged, not delivered downstream.
        if(mEmitter.isCancelled()) {
            AppLogger.log("isCancelled " + error);
        }else{
            mEmitter.onError(error);
        }
    }

    @Override
    public void onComplete() {
        if(!mEmitter.isCancelled()){
            mEmitter.onComplete();
        }
    }

}
