/*
 * Tears down the ATOL connection: cancels the timeout, disconnects with destroy, then destroys the
 * shared presenter instance. It completes without emitting any progress string, and any exception
 * is converted and emitted as the error.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.drivers.atol.AtolPrinterPresenter;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class DestroyWrapper extends BaseWrapper<OperationParams> {

    public DestroyWrapper(OperationParams params) {
        super(params);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                // Same first step as DisconnectWrapper; the presenter is destroyed only after the
                // disconnect succeeds.
                disposeTimeout();
                disconnectWithDestroy();
                AtolPrinterPresenter.destroyInstance();
                emitter.onComplete();
            } catch (Exception e){
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }
}
