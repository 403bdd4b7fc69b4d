/*
 * Applies new OFD settings to the cash device and reports progress as a Flowable of display
 * strings. After preparing the device it changes the settings, reads them back from the device,
 * saves them to preferences and runs a status check.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.data.OfdSettingsOperationData;
import com.solrelor.register.drivers.mspos.ExceptionCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class ChangeOfdSettingsWrapper extends BaseWrapper<OfdSettingsOperationData> {
    /**
     * Settings to apply, taken from the operation data at construction.
     */
    private final OfdSettings ofdSettings;

    public ChangeOfdSettingsWrapper(OfdSettingsOperationData operationData) {
        super(operationData);

        ofdSettings = operationData.getOfdSettings();
    }

    @Override
    public Flowable<String> getObservable() {
        // Any failure, including a missing core service, is converted by convertError and emitted
        // as the Flowable's error.
        return Flowable.create(emitter -> {
            try {
                new ExceptionCallback();

                CashboxCoreService coreService = getCore();
                if (coreService == null) {
                    throw new Exception("Driver not init");
                }

                prepare(coreService);

                emitter.onNext(getString(R.string.print_state_change_ofd_settings));
                // changeOfdSettings returns the core service used for the later steps, so the
                // read-back and status check use that returned instance.
                coreService = changeOfdSettings(coreService, ofdSettings);

                emitter.onNext(getString(R.string.print_state_save_ofd_settings));
                // What is saved to preferences is read back from the device after the change, not
                // the requested settings object.
                getOfdSettings(coreService).saveToPreference();

                emitter.onNext(getString(R.string.print_atol_state_check_status));
                checkStatus(coreService);

                emitter.onComplete();
            } catch (Exception ex) {
                emitter.onError(convertError(ex));
            }
        }, BackpressureStrategy.DROP);
    }
}
