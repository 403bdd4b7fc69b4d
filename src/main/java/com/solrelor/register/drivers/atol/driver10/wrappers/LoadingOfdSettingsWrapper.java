/*
 * Reads OFD user settings from the Atol driver and stores them in preferences, reporting progress
 * as a Flowable of state strings. One status string is emitted, then completion, or an error
 * passed through convertError if reading or saving throws.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class LoadingOfdSettingsWrapper extends BaseWrapper<OperationParams> {

    public LoadingOfdSettingsWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) {
                // The wrapper's onError and onComplete hooks run first, then the signal is
                // forwarded downstream.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(e) {
                    @Override
                    public void onError(Throwable t) {
                        LoadingOfdSettingsWrapper.this.onError();
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        LoadingOfdSettingsWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    wrapperEmitter.onNext(getString(R.string.print_state_load_ofd_settings));
                    // No prepare or session step runs before this read.
                    getAtolDriver().readOfdUserSettings(true).saveToPreference();
                    wrapperEmitter.onComplete();
                } catch (Exception ex) {
                    wrapperEmitter.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
