/*
 * On subscription, emits one progress string, then reads the OFD cells from the driver's table and
 * writes them to preferences before completing. Everything runs on the thread that subscribes.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Reads the OFD settings from the device's table and stores them in preferences.
 */
public class LoadingOfdSettingsWrapper extends BaseWrapper<OperationParams> {

    public LoadingOfdSettingsWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                emitter.onNext(getString(R.string.print_state_load_ofd_settings));
                // The save happens only after both table reads succeed, so a failed read leaves
                // the stored preferences as they were.
                getPrinter().readOfdSettings().saveToPreference();
                emitter.onComplete();
            } catch (Exception e) {
                // Errors go through convertError and tryOnError, so a subscriber that has already
                // left does not cause an undeliverable error.
                emitter.tryOnError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }
}
