/*
 * Prints an X report on the device and then checks shift and OFD state, emitting a status string
 * before each step and completing once both succeed.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class XReportWrapper extends BaseWrapper<OperationParams> {

    public XReportWrapper(OperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {

                // Runs this wrapper's onError or onComplete hook before the event reaches the
                // subscriber.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable t) {
                        XReportWrapper.this.onError();

                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        XReportWrapper.this.onComplete();

                        super.onComplete();
                    }
                };

                try {
                    AtolDriver10 atolDriver = getAtolDriver();

                    // prepare runs before any status is emitted, so a failure here produces only
                    // an error.
                    prepare(atolDriver);

                    wrapperEmitter.onNext(XReportWrapper.this.getString(R.string.print_atol_state_printing));

                    atolDriver.printXReport();

                    // Reached only if printXReport returned without throwing.
                    wrapperEmitter.onNext(XReportWrapper.this.getString(R.string.print_atol_state_check_status));

                    checkShiftAndOfdStatus(atolDriver);

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    // Any exception from the driver, preparation or status check is converted here
                    // and ends the stream through the hooks above.
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
