/*
 * Runs a one-shot job that reads the OFD status from the cashbox core and saves it to preferences,
 * reporting through a Flowable of progress strings. The subscriber gets one progress message and
 * then completion, or a single error produced by convertError.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OfdStatusOperationData;
import com.solrelor.register.drivers.mercury.MercuryOfdStatus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import ru.telrotor.cashbox.sdk.CashboxCoreService;

public class LoadOfdStatusWrapper extends BaseWrapper<OfdStatusOperationData> {

    public LoadOfdStatusWrapper(OfdStatusOperationData statusData) {
        super(statusData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {
            try {
                CashboxCoreService coreService = getCore();
                // A null core is thrown as an exception so it reaches the subscriber through the
                // same convertError path as device failures.
                if (coreService == null) {
                    throw new Exception("Driver not init");
                }
                emitter.onNext(getString(R.string.print_state_load_ofd_status));
                MercuryOfdStatus.getStatus(coreService).saveToPreference();
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }
}
