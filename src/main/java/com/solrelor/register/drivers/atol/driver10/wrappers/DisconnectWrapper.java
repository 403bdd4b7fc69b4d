/*
 * Cancels the pending timeout through disposeTimeout, then disconnects and completes without
 * progress strings. A failure in either call is converted and emitted as the error.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class DisconnectWrapper extends BaseWrapper<OperationParams> {

    public DisconnectWrapper(OperationParams params) {
        super(params);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                // If disposeTimeout throws, disconnect is skipped.
                disposeTimeout();
                disconnect();
                emitter.onComplete();
            } catch (Exception e){
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }
}
