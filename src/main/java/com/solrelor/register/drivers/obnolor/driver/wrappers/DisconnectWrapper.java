/*
 * On subscription, emits the disconnection progress string, calls close on the driver from
 * getPrinter and completes. No result value is emitted besides the progress string.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Closes the JavaPOS device, which releases and disables it; emits one progress line.
 */
public class DisconnectWrapper extends BaseWrapper<OperationParams> {

    public DisconnectWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        // With BackpressureStrategy.DROP, the progress string is dropped if the subscriber has not
        // requested any items yet.
        return Flowable.create(emitter -> {
            try {
                emitter.onNext(getString(R.string.print_state_start_disconnection));
                getPrinter().close();
                emitter.onComplete();
            } catch (Exception e) {
                // Any failure, including one from getString, is passed through convertError.
                // tryOnError drops it if the subscriber is already gone.
                emitter.tryOnError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }
}
