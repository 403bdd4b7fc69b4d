/*
 * Reads the OFD exchange status from the fiscal core and saves it to preferences, sending one
 * status string and then completing. Unlike the settings loader, it neither prepares the core nor
 * checks the printer status afterwards. A missing core or any failure while reading or saving
 * becomes the Flowable's error after conversion. Backpressure drops status strings the subscriber
 * can't take.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.drivers.data.OfdStatusOperationData;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.MsposOfdStatus;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class LoadOfdStatusWrapper extends BaseWrapper<OfdStatusOperationData> {

    public LoadOfdStatusWrapper(OfdStatusOperationData operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                try {
                    new ExceptionCallback();
                    IFiscalCore core = getCore();
                    if (core == null) {
                        throw new Exception("Driver not init");
                    }
                    emitter.onNext(getString(R.string.print_state_load_ofd_status));
                    // The status is read straight from the core and saved in one step, with no
                    // separate status check afterwards.
                    MsposOfdStatus.getStatus(core).saveToPreference();
                    emitter.onComplete();
                } catch (Exception exception) {
                    emitter.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
