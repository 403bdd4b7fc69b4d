/*
 * Writes the given OFD settings to the fiscal printer, then reads them back from the device and
 * saves the result to preferences. Progress is reported as a Flowable of status strings. Either
 * step's exception is converted and sent to onError, which first runs the wrapper's onError hook;
 * success runs the onComplete hook.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.OfdSettings;
import com.solrelor.register.drivers.data.OfdSettingsOperationData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class ChangeOfdSettingsWrapper extends BaseWrapper<OfdSettingsOperationData> {

    /**
     * Taken from the params at construction and written unchanged to the device.
     */
    final OfdSettings ofdSettings;
    public ChangeOfdSettingsWrapper(OfdSettingsOperationData params) {
        super(params);
        this.ofdSettings = params.getOfdSettings();
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable t) {
                        ChangeOfdSettingsWrapper.this.onError();
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        ChangeOfdSettingsWrapper.this.onComplete();
                        super.onComplete();
                    }
                };

                try {
                    wrapperEmitter.onNext(getString(R.string.print_state_change_ofd_settings));
                    getAtolDriver().writeOfdUserSettings(ofdSettings);

                    wrapperEmitter.onNext(getString(R.string.print_state_save_ofd_settings));
                    // Preferences receive the values read back from the device, not the input
                    // object, and only after the write succeeded.
                    getAtolDriver().readOfdUserSettings(true).saveToPreference();

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
