/*
 * Checks each marking code of the operation on the fiscal core and stores the outcome on each
 * item. Each code goes first through SendMarkupCodeFnCheck and then through
 * SendMarkupCodeOismCheck. Items are handled one at a time: a single-permit semaphore is taken
 * before a code is sent. The permit comes back either from the result callback, once it records an
 * outcome, or from the poll loop when its retry budget runs out. When every item is done,
 * MarkingValidationDataCache is updated with the whole list and the Flowable completes.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.os.RemoteException;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.multisoft.drivers.fiscalcore.IOismResultCallback;
import com.solrelor.register.R;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.MarkingValidationState;
import com.solrelor.register.drivers.atol.driver10.json.commands.ItemInfoCheckResult;
import com.solrelor.register.drivers.atol.driver10.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.MarkingValidationOperationData;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.Semaphore;

public class ValidateMarksWrapper extends BaseWrapper<MarkingValidationOperationData> {

    /**
     * Parses the DateTime string of each result in the device's default locale, and is shared by
     * all result callbacks of this wrapper.
     */
    private DateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault());

    public ValidateMarksWrapper(MarkingValidationOperationData data) {
        super(data);
    }


    @Override
    public Flowable<String> getObservable() {
        return Flowable
                .create((FlowableOnSubscribe<String>) e -> {
                    // Both overrides only delegate to WrapperEmitter.
                    final WrapperEmitter<String> emitter = new WrapperEmitter<String>(e) {
                        @Override
                        public void onError(Throwable error) {
                            super.onError(error);
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                        }
                    };
                    try {
                        IFiscalCore fiscalCore = getCore();
                        if (fiscalCore == null) {
                            throw new Exception("Driver not init");
                        }
                        ExceptionCallback callback = new ExceptionCallback();
                        emitter.onNext(getString(R.string.print_fiscal_marking_validation_in_progress));
                        prepare(fiscalCore);
                        prepareSession(fiscalCore);
                        // A fair semaphore with one permit. The acquire below succeeds only after
                        // the previous item's permit has come back, so items never overlap.
                        Semaphore busy = new Semaphore(1, true);
                        for (MarkingValidationData data : getOperationData().getValidationDataList()) {
                            busy.acquire();
                            // The first character of the full marking data is dropped before it is
                            // sent; the other numeric arguments are fixed at zero.
                            fiscalCore.SendMarkupCodeFnCheck(data.getMarkingDataFull().substring(1), 0, 0, 0, callback);
                            callback.Complete();
                            // The item's estimated status is sent with the request, and the
                            // remaining arguments are fixed values.
                            fiscalCore.SendMarkupCodeOismCheck(0, data.getEstimatedStatus(), "1", "0",
                                    "", "", callback);
                            callback.Complete();
                            // Passed to GetMarkupCodeOismResult on every poll, so it may run
                            // several times for one item. It releases the permit only on the
                            // branches that record a result.
                            IOismResultCallback.Stub resultCollback = new IOismResultCallback.Stub() {
                                @Override
                                public void OismResult(int iGlobalStatus, int iItemStatus, String DateTime, String PM, String Ans, String Error, String ProverkaTovara, String SignData) throws RemoteException {


                                    Calendar cal = new GregorianCalendar();
                                    Date date;

                                    try {
                                        // A DateTime that fails to parse ends the callback without
                                        // recording or releasing anything, which leaves the item
                                        // to the poll loop's counter.
                                        date = format.parse(DateTime);
                                        cal.setTime(date);
                                    } catch (ParseException ex) {
                                        ex.printStackTrace();
                                        return;
                                    }


                                    // Entered when the parsed year is not 1 or the network is
                                    // down. With the network up and a year of 1, nothing is
                                    // recorded and polling goes on.
                                    if ((date != null) && (cal.get(Calendar.YEAR) != 1) || !Util.isNetworkAvailable()) {
                                        // Offline without a valid check date: store a negative result
                                        if (!Util.isNetworkAvailable() && ((date == null) || (cal.get(Calendar.YEAR) == 1))) {
                                            AppLogger.log("Set false check result");

                                            data.setValidationState(MarkingValidationState.VALIDATION_FINISHED);
                                            data.setItemInfoCheckResult(new ItemInfoCheckResult(false, true, true, false, false));
                                            busy.release();
                                            return;
                                        }
                                        // The flags come from the low five bits of iGlobalStatus:
                                        // bit 0 validPM, bit 1 validSign, bit 2 sfKey, bit 3
                                        // owner, bit 4 certificate. Example: 19 is binary 10011,
                                        // so certificate, validPM and validSign are true while
                                        // owner and sfKey are false.
                                        boolean certificate = ((iGlobalStatus >> 4) & 1) == 1;
                                        boolean validPM = ((iGlobalStatus >> 0) & 1) == 1;
                                        boolean validSign = ((iGlobalStatus >> 1) & 1) == 1;
                                        boolean owner = ((iGlobalStatus >> 3) & 1) == 1;
                                        boolean sfKey = ((iGlobalStatus >> 2) & 1) == 1;

                                        // The check result is saved with true before the item is
                                        // marked. An exception from the following Complete() is
                                        // only printed and does not stop the item from being
                                        // recorded.
                                        fiscalCore.SaveMarkupCodeCheckResult(true, callback);

                                        try {
                                            callback.Complete();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        data.setValidationState(MarkingValidationState.VALIDATION_FINISHED);
                                        data.setItemInfoCheckResult(new ItemInfoCheckResult(certificate, validPM, validSign, owner, sfKey));
                                        // Releasing here lets the poll loop exit and the next item
                                        // acquire the permit.
                                        busy.release();
                                    }
                                }
                            };

                            // Retry budget per item: 150 polls with a 100 ms pause before each,
                            // about 15 s plus the time each call takes.
                            long count = 150;
                            while (busy.availablePermits() == 0) {
                                Thread.sleep(100);
                                fiscalCore.GetMarkupCodeOismResult(callback, resultCollback);
                                callback.Complete();
                                count--;
                                // When the budget runs out, the loop releases the permit itself,
                                // so the item keeps whatever validation state it already had and
                                // the next item proceeds.
                                if (count == 0 && busy.availablePermits() == 0) {
                                    busy.release();

                                }
                            }

                        }
                        // Reached only after every item has been handled; an earlier exception
                        // skips this and goes to onError instead.
                        MarkingValidationDataCache.INSTANCE.updateCacheData(getOperationData().getValidationDataList());
                        emitter.onComplete();
                    } catch (Exception e1) {
                        emitter.onError(convertError(e1));
                    }
                }, BackpressureStrategy.DROP);
    }
}
