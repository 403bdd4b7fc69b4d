/*
 * Prints the device's OFD connection diagnostic report and then checks shift and OFD state,
 * reporting progress as localized status strings through a Flowable. Each subscription runs the
 * whole sequence once: get the driver, prepare it, print, check, then complete. Any exception
 * along the way ends the stream with the converted error instead.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class OfdDiagnosticReportWrapper extends BaseWrapper<OperationParams> {

    public OfdDiagnosticReportWrapper(OperationParams operationData) {
        super(operationData);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {

                // Wraps the emitter so that this wrapper's own onError or onComplete hook runs
                // before the event is forwarded downstream.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable t) {
                        OfdDiagnosticReportWrapper.this.onError();

                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        OfdDiagnosticReportWrapper.this.onComplete();

                        super.onComplete();
                    }
                };

                try {
                    AtolDriver10 atolDriver = getAtolDriver();

                    // prepare runs before the title is emitted, so a failure here ends the stream
                    // with no status message.
                    prepare(atolDriver);

                    wrapperEmitter.onNext(OfdDiagnosticReportWrapper.this.getString(R.string.print_ofd_diagnostic_report_title));

                    atolDriver.printOfdConnectionDiagnosticReport();

                    wrapperEmitter.onNext(OfdDiagnosticReportWrapper.this.getString(R.string.print_atol_state_check_status));

                    checkShiftAndOfdStatus(atolDriver);

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    // Driver, preparation and status-check failures all take this path, so the
                    // onError hook above runs before the subscriber sees the error.
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
