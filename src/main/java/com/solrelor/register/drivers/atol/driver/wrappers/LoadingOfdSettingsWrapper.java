/*
 * Reads the OFD settings from the register and stores them in preferences. It reports one status
 * string and then completes, and any failure reaches the subscriber through convertError. The
 * WrapperEmitter subclass calls this wrapper's onError or onComplete before passing the terminal
 * event on.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class LoadingOfdSettingsWrapper extends BaseWrapper<OperationParams> {

    public LoadingOfdSettingsWrapper(OperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                // Routes both terminal events through the wrapper's hooks before the real emitter
                // receives them.
                WrapperEmitter<String> e = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable throwable) {
                        LoadingOfdSettingsWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        LoadingOfdSettingsWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    e.onNext(getString(R.string.print_state_load_ofd_settings));
                    // No prepare call runs here: the settings are read straight from the driver
                    // that getAtolDriver returns. They are saved before completion, so an
                    // exception from either step skips onComplete.
                    getAtolDriver().getOfdSettings().saveToPreference();
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
