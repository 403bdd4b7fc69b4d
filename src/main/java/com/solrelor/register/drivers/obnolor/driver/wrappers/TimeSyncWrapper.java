/*
 * Synchronises the printer's date and time as a Flowable. It prepares the device, emits one
 * progress message, calls prepareDateTime and completes. Any exception is converted and emitted as
 * the error. No session, paper or final status check is done here.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class TimeSyncWrapper extends BaseWrapper<OperationParams> {

    public TimeSyncWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                final ObnolorDriver printer = getPrinter();
                prepare(printer);

                emitter.onNext(getString(R.string.print_time_sync_in_progress));
                printer.prepareDateTime();
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }

}
