/*
 * Queries the OFD status from the Atol driver and saves it to preferences, exposing progress as a
 * Flowable of state strings. The flow emits one status string, reads the status through
 * AtolOfdStatus.getStatus, stores it and completes. Any exception becomes an onError signal after
 * convertError.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.AtolOfdStatus;
import com.solrelor.register.drivers.data.OfdStatusOperationData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class LoadingOfdStatusWrapper extends BaseWrapper<OfdStatusOperationData> {

    public LoadingOfdStatusWrapper(final OfdStatusOperationData operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                // The wrapper's own onError and onComplete hooks run before each terminal signal
                // is forwarded downstream.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(e) {
                    @Override
                    public void onError(Throwable t) {
                        LoadingOfdStatusWrapper.this.onError();
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        LoadingOfdStatusWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    wrapperEmitter.onNext(getString(R.string.print_state_load_ofd_status));
                    AtolOfdStatus ofdStatus = AtolOfdStatus.getStatus(getAtolDriver());
                    // Saving happens only after getStatus returns, so a failed read means this run
                    // does not call saveToPreference.
                    ofdStatus.saveToPreference();
                    wrapperEmitter.onComplete();
                } catch (Exception ex) {
                    wrapperEmitter.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
