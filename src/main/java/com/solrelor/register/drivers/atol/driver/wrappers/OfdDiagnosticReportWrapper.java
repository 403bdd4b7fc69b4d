/*
 * Prints the OFD connection diagnostic report on the register, then checks shift and OFD status. A
 * status string is emitted before each of the two steps. Exceptions from any step are converted
 * and reported as the stream's error. The wrapper's onError or onComplete hook runs before the
 * subscriber is told.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.data.OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class OfdDiagnosticReportWrapper extends BaseWrapper<OperationParams> {

    public OfdDiagnosticReportWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // Wraps the emitter so the wrapper's terminal hooks always run ahead of the
                // subscriber's.
                WrapperEmitter<String> e = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable throwable) {
                        OfdDiagnosticReportWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        OfdDiagnosticReportWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    AtolDriver driver = getAtolDriver();
                    // prepare runs before the first status string, so a failure during preparation
                    // ends the stream with an error and no progress message.
                    prepare(driver);
                    e.onNext(getString(R.string.print_ofd_diagnostic_report_title));
                    driver.printOfdConnectionDiagnosticReport();
                    e.onNext(getString(R.string.print_atol_state_check_status));
                    // The status check runs only after the report call returns without throwing.
                    checkShiftAndOfdStatus(driver);
                    e.onComplete();
                } catch (Exception exception) {
                    e.onError(convertError(exception));
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
