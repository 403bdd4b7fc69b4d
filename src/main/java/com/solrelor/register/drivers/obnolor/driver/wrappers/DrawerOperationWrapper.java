/*
 * Runs a cash drawer operation on the printer as a Flowable of status strings. It emits a printing
 * message, prepares the device and session, and prints the drawer operation only when the
 * operation data asks for a pay-out. It then checks status and paper before completing. Errors are
 * converted and passed through a wrapped emitter, which on a paper break records whether the
 * fiscal document number moved.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import jpos.JposException;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.DrawerOperationParams;
import com.solrelor.register.drivers.exceptions.BreakPaperException;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class DrawerOperationWrapper extends BaseWrapper<DrawerOperationParams> {

    public DrawerOperationWrapper(DrawerOperationParams operationParams) {
        super(operationParams);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                final WrapperEmitter<String> wrapperEmitter = new  WrapperEmitter<String>(emitter) {
                    // On a paper break, compares the printer's last fiscal document number with
                    // getLastFDNumber() to tell whether the document was saved. Example: stored 41
                    // and printer reports 42 gives true. If reading the number throws, the
                    // fallback equals the stored value, so the result is false.
                    public void onError(Throwable t) {
                        if (t instanceof BreakPaperException) {
                            int currentFd;
                            try { currentFd = getPrinter()._getLastDocumentFiscalDocNumber(); } catch (JposException ex) { currentFd = getLastFDNumber(); }
                            ((BreakPaperException) t).setSaveFiscalDataSuccess(
                                            currentFd != getLastFDNumber());
                            super.onError(t);
                        } else {
                            super.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };
                try {
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));

                    final ObnolorDriver printer = getPrinter();
                    prepare(printer);
                    prepareSession(printer, wrapperEmitter);
                    // When doPayOut() is false nothing is printed, but the status and paper checks
                    // below still run before completion.
                    if (getOperationData().doPayOut()) {
                        printDrawerOperation(printer, wrapperEmitter, getOperationData().getDrawerOperation());
                    }
                    checkStatus();
                    checkBreakPaper(printer);
                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    AppLogger.log("Catch ex " + e);
                    wrapperEmitter.onError(convertError(e));
                } finally {
                    try {
                        // Runs after both success and failure; its exceptions are swallowed so
                        // they cannot replace the completion or error already emitted.
                        checkStatus();
                    } catch (Exception ex) {
                        // do nothing
                    }
                }
            }
        }, BackpressureStrategy.DROP);
    }

}
