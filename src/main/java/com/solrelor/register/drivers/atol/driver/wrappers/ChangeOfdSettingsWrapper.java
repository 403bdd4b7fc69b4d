/*
 * Applies new OFD settings to an ATOL device as a Flowable that emits progress strings, then
 * stores the settings in preferences. The stored values are read back from the device after the
 * change rather than taken from the requested settings. The wrapper's hooks run on completion and
 * on error, and any exception is converted before it is emitted.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.data.OfdSettingsOperationData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class ChangeOfdSettingsWrapper extends BaseWrapper<OfdSettingsOperationData> {

    /**
     * Requested settings, taken from the operation data at construction and sent unchanged to the
     * driver.
     */
    final OfdSettings ofdSettings;

    public ChangeOfdSettingsWrapper(OfdSettingsOperationData operationData) {
        super(operationData);
        this.ofdSettings = operationData.getOfdSettings();
    }

    @Override
    public Flowable<String>  getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(flowableEmitter) {
                    @Override
                    public void onError(Throwable e) {
                        ChangeOfdSettingsWrapper.this.onError();
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        ChangeOfdSettingsWrapper.this.onComplete();
                        super.onComplete();
                    }
                };

                try {
                    emitter.onNext(getString(R.string.print_state_change_ofd_settings));
                    getAtolDriver().changeOfdSettings(ofdSettings);

                    emitter.onNext(getString(R.string.print_state_save_ofd_settings));
                    // Saves what the device reports after the write, so preferences match the
                    // device rather than the input.
                    getAtolDriver().getOfdSettings().saveToPreference();
                    emitter.onComplete();

                } catch (Exception e) {
                    emitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }


}
