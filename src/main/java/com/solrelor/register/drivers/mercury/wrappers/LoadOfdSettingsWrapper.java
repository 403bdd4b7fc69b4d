/*
 * Reads the OFD connection settings from the cashbox core and stores them in preferences, then
 * checks device status. Progress strings are emitted before each step, and any error is passed
 * through convertError to onError.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.mspos.ExceptionCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class LoadOfdSettingsWrapper extends BaseWrapper<OperationParams> {

    public LoadOfdSettingsWrapper(OperationParams params) {
        super(params);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                new ExceptionCallback();
                CashboxCoreService core = getCore();

                if (core == null) throw new Exception("Driver not init");

                prepare(core);

                emitter.onNext(getString(R.string.print_state_load_ofd_settings));
                // Settings are saved only after prepare succeeds; a failure here skips the status
                // check and ends the stream with an error.
                getOfdSettings(core).saveToPreference();

                emitter.onNext(getString(R.string.print_atol_state_check_status));
                checkStatus(core);

                emitter.onComplete();

            } catch (Exception e) {
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }
}
