/*
 * Synchronizes the device clock through the driver, emitting one progress message and then
 * completing, or ending with the converted error if any step throws.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class TimeSyncWrapper extends BaseWrapper<OperationParams> {

    public TimeSyncWrapper(OperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                // Routes completion and errors through this wrapper's onComplete and onError
                // before the subscriber sees them.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable t) {
                        TimeSyncWrapper.this.onError();

                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        TimeSyncWrapper.this.onComplete();

                        super.onComplete();
                    }
                };

                try {
                    AtolDriver10 atolDriver = getAtolDriver();

                    // The progress message goes out before prepare, so the subscriber sees it even
                    // if preparation fails.
                    wrapperEmitter.onNext(TimeSyncWrapper.this.getString(R.string.print_time_sync_in_progress));

                    prepare(atolDriver);

                    // Completion is signalled only after syncTime returns without throwing.
                    atolDriver.syncTime();

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    // With DROP backpressure an unrequested status message may be discarded, but
                    // terminal events such as this error are not subject to backpressure.
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
