/*
 * Reads the OFD connection settings from the fiscal core and stores them in preferences, reporting
 * progress as status strings. The core must exist and is prepared before the settings are read.
 * The printer status is checked after saving. Any exception, including a missing core, is
 * converted and sent as the Flowable's error, and backpressure drops status strings the subscriber
 * can't take.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.mspos.ExceptionCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Takes plain operation parameters, since loading settings needs no document.
 */
public class LoadOfdSettingsWrapper extends BaseWrapper<OperationParams> {

    public LoadOfdSettingsWrapper(OperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                try {
                    new ExceptionCallback();
                    IFiscalCore core = getCore();
                    if (core == null) {
                        throw new Exception("Driver not init");
                    }
                    prepare(core);
                    emitter.onNext(getString(R.string.print_state_load_ofd_settings));
                    // Reads the settings from the core and saves them to preferences before the
                    // status check runs.
                    getOfdSettings(core).saveToPreference();

                    emitter.onNext(getString(R.string.print_atol_state_check_status));
                    checkStatus(core);
                    emitter.onComplete();
                } catch (Exception exception) {
                    emitter.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
