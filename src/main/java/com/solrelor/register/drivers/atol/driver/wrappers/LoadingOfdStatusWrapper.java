/*
 * Queries the OFD status from the register through AtolOfdStatus and saves it to preferences. It
 * emits one status string and then completes. Failures are converted and delivered after this
 * wrapper's onError hook, and success runs the wrapper's onComplete hook before the subscriber
 * hears of it.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.AtolOfdStatus;
import com.solrelor.register.drivers.data.OfdStatusOperationData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class LoadingOfdStatusWrapper extends BaseWrapper<OfdStatusOperationData> {

    public LoadingOfdStatusWrapper(OfdStatusOperationData operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // Both overrides call the wrapper's hook first and the real emitter second.
                WrapperEmitter<String> e = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable throwable) {
                        LoadingOfdStatusWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        LoadingOfdStatusWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    e.onNext(getString(R.string.print_state_load_ofd_status));
                    // getStatus reads from the driver without a prepare step, and the returned
                    // status is saved. An exception from either the read or the save skips
                    // onComplete and goes to the catch below.
                    AtolOfdStatus.getStatus(getAtolDriver()).saveToPreference();
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
