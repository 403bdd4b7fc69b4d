/*
 * Writes new OFD connection settings to the register when the Flowable is subscribed. The steps
 * are to get a ready core, void any open document, and write and save the new settings. The
 * settings are then read back from the core that changeOfdSettings returns and stored in
 * preferences, and the shift data is refreshed. A progress string is emitted before each stage,
 * and any failure goes through convertError to onError.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.data.OfdSettingsOperationData;
import com.solrelor.register.drivers.mspos.ExceptionCallback;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class ChangeOfdSettingsWrapper extends BaseWrapper<OfdSettingsOperationData> {
    private final OfdSettings ofdSettings;

    public ChangeOfdSettingsWrapper(final OfdSettingsOperationData operationData) {
        super(operationData);

        ofdSettings = operationData.getOfdSettings();
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) throws Exception {
                try {
                    final ExceptionCallback callback = new ExceptionCallback();

                    IFiscalCore fiscalCore = getCore();

                    if (fiscalCore == null) {
                        throw new Exception("Driver not init");
                    }

                    prepare(fiscalCore);

                    emitter.onNext(getString(R.string.print_state_change_ofd_settings));
                    // The core is replaced with the one returned after the service restarts, so
                    // later calls use that instance.
                    fiscalCore = changeOfdSettings(fiscalCore, ofdSettings);

                    emitter.onNext(getString(R.string.print_state_save_ofd_settings));
                    // The settings stored in preferences are the ones read back from the register,
                    // not the values that were requested.
                    final OfdSettings settings = getOfdSettings(fiscalCore);
                    settings.saveToPreference();

                    emitter.onNext(getString(R.string.print_atol_state_check_status));
                    checkStatus(fiscalCore);

                    emitter.onComplete();
                } catch (final Exception ex) {
                    emitter.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
