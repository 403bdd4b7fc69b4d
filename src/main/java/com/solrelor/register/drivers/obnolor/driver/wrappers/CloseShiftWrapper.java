/*
 * Closes the current shift on an Obnolor fiscal printer and reports progress as a Flowable of
 * localized status strings. The subscribe body prepares the printer and checks for a paper break.
 * It stops if the day is already closed, otherwise it runs closeShift and checks for a paper break
 * again before completing. Failures are logged, mapped with convertError and sent to onError, and
 * a paper break is always reported with its fiscal data marked as saved. A final status check runs
 * after every outcome with its own error ignored.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.exceptions.BreakPaperException;
import com.solrelor.register.drivers.exceptions.SessionAlreadyClosedException;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.Arrays;

public class CloseShiftWrapper extends BaseWrapper<OperationParams> {
    public CloseShiftWrapper(OperationParams params) {
        super(params);
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable e) {
                        // No fiscal document number is compared here: any BreakPaperException is
                        // flagged as having saved its fiscal data before it is forwarded.
                        if (e instanceof BreakPaperException) {
                            BreakPaperException breakPaperException = (BreakPaperException) e;
                            breakPaperException.setSaveFiscalDataSuccess(true);
                            super.onError(breakPaperException);
                        } else {
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };

                try {
                    final ObnolorDriver printer = getPrinter();
                    prepare(printer);
                    checkBreakPaper(printer);
                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_close_session));
                    // If the printer mode already reports the day closed, status is checked and
                    // SessionAlreadyClosedException is thrown; the catch below logs it and
                    // forwards it through convertError, so closeShift is never called.
                    if (printer.readLongPrinterStatus().getPrinterMode().isDayClosed()) {
                        checkStatus();
                        throw new SessionAlreadyClosedException();
                    }
                    closeShift(printer, wrapperEmitter);
                    wrapperEmitter.onNext(Util.getString(R.string.print_atol_state_check_status));
                    // This second paper check catches a break that happened while the shift was
                    // being closed; it then reaches onError as a BreakPaperException marked saved.
                    checkBreakPaper(printer);
                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    AppLogger.log("CloseShiftWrapper ex = " + e);
                    AppLogger.error("CloseShiftWrapper ex = " + Arrays.toString(e.getStackTrace()));
                    wrapperEmitter.onError(convertError(e));
                } finally {
                    // Runs on every path; a failure here is ignored so it cannot override the
                    // completion or error already emitted.
                    try {
                        checkStatus();
                    } catch (Exception ignored) {

                    }
                }
            }
        }, BackpressureStrategy.DROP);
    }
}
