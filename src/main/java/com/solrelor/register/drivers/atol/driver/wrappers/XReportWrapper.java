/*
 * Prints an X-report and then checks shift and OFD status, emitting status strings along the way.
 * A false return from printXReport is turned into the driver's error and ends the stream without
 * the status check. Exceptions go through convertError. On every terminal path, the WrapperEmitter
 * subclass runs the wrapper's onError or onComplete hook first.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Prints X-report
 */
public class XReportWrapper extends BaseWrapper<OperationParams> {

    public XReportWrapper(OperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // Both overrides call the wrapper's hook before forwarding to the subscriber.
                WrapperEmitter<String> e = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable throwable) {
                        XReportWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        XReportWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    AtolDriver driver = getAtolDriver();
                    // prepare runs before any status string is emitted, so a failure here produces
                    // only an error.
                    prepare(driver);
                    e.onNext(getString(R.string.print_atol_state_printing));
                    if (!driver.printXReport()) {
                        // checkDriverError's result is passed to onError directly, not through
                        // convertError. The return keeps the status check and onComplete from
                        // running afterwards.
                        e.onError(driver.checkDriverError());
                        return;
                    }
                    e.onNext(getString(R.string.print_atol_state_check_status));
                    // Reached only when the report printed; an exception from the check goes to
                    // the catch below.
                    checkShiftAndOfdStatus(driver);
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
