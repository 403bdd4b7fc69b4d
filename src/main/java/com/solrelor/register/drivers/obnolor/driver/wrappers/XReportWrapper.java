/*
 * Prints an X report as a Flowable of status strings. The flow prepares the printer and checks for
 * a paper break before anything is printed. For a repeat operation it completes without printing.
 * Otherwise it clears the electronic flag, prints the report, then checks status and paper before
 * completing. Errors are converted and emitted, and a final status check runs with its failure
 * ignored.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class XReportWrapper extends BaseWrapper<OperationParams> {

    public XReportWrapper(OperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                final WrapperEmitter<String> wrapperEmitter = new  WrapperEmitter<String>(emitter) {
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };
                try {
                    final ObnolorDriver printer = getPrinter();
                    prepare(printer);
                    // A paper break found here throws before printing and ends the flow with an
                    // error, even for repeat operations.
                    checkBreakPaper(printer);
                    // A repeat operation completes right away, so the report is not printed a
                    // second time.
                    if (!isRepeatOperation()) {
                        wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));

                        printer.setElectronic(false);
                        printer.printXReport();

                        wrapperEmitter.onNext(getString(R.string.print_atol_state_check_status));
                        // Status is checked before the second paper check, and again in the
                        // finally block.
                        checkStatus();
                        checkBreakPaper(printer);
                        wrapperEmitter.onComplete();
                    } else {
                        wrapperEmitter.onComplete();
                    }
                } catch (Exception e) {
                    wrapperEmitter.onError(convertError(e));
                } finally {
                    // Exceptions here are swallowed so a failing check cannot replace the
                    // completion or error already emitted.
                    try {
                        checkStatus();
                    } catch (Exception ex) {
                        // do nothing
                    }
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
