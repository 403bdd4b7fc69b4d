/*
 * Runs disconnectWithTimeout and then completes, or emits the converted error; no progress strings
 * are sent.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class DisconnectTimeoutWrapper extends BaseWrapper<OperationParams> {

    public DisconnectTimeoutWrapper(OperationParams params) {
        super(params);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                // Unlike DisconnectWrapper and DestroyWrapper, this does not call disposeTimeout
                // first.
                disconnectWithTimeout();
                emitter.onComplete();
            } catch (Exception e){
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }
}
