/*
 * On subscription, emits one progress string, has ObnolorOfdStatus build the OFD exchange status
 * from the driver returned by getPrinter, saves it to preferences and completes. Everything runs
 * on the thread that subscribes.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OfdStatusOperationData;
import com.solrelor.register.drivers.obnolor.ObnolorOfdStatus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

/**
 * Reads the fiscal storage's OFD exchange status and stores it in preferences.
 */
public class LoadingOfdStatusWrapper extends BaseWrapper<OfdStatusOperationData> {

    public LoadingOfdStatusWrapper(OfdStatusOperationData operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                emitter.onNext(getString(R.string.print_state_load_ofd_status));
                // Preferences are written only if building the status succeeds, so a failed read
                // stores nothing.
                ObnolorOfdStatus.getOfdStatus(getPrinter()).saveToPreference();
                emitter.onComplete();
            } catch (Exception e) {
                // The error is converted and offered with tryOnError, which drops it once the
                // subscriber is gone.
                emitter.tryOnError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }
}
