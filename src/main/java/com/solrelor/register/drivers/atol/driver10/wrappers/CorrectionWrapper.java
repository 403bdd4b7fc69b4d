/*
 * Prints a correction receipt on an ATOL register, converting the generic correction data into
 * AtolCorrectionData at construction. The subscribe body logs in the operator, prepares the driver
 * and the session, and refreshes status. It prints OFD data and the correction between line feeds,
 * beeps and completes. An error from any step is converted and sent to onError. The emitter
 * wrapper runs this wrapper's own hooks before the terminal event reaches subscribers.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.AtolCorrectionData;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.data.CorrectionOperationData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CorrectionWrapper extends BaseWrapper<CorrectionOperationData> {

    /**
     * Built once in the constructor, so any failure converting the correction data occurs when the
     * wrapper is created, not on subscribe.
     */
    final AtolCorrectionData correctionData;

    public CorrectionWrapper(CorrectionOperationData correctionOperationData) {
        super(correctionOperationData);
        correctionData = new AtolCorrectionData(correctionOperationData.getCorrectionData());
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) {

                final WrapperEmitter<String> e = new WrapperEmitter<String>(emitter){
                    @Override
                    public void onError(Throwable throwable) {
                        CorrectionWrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        CorrectionWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    e.onNext(getString(R.string.print_atol_state_printing));
                    AtolDriver10 driver = getAtolDriver();

                    driver.logOperatorIn(PrinterUtil.getCurrentOperatorData());

                    prepare(driver);

                    // The emitter is passed so that session preparation can emit its own progress
                    // strings into the same stream.
                    prepareSession(driver, e);

                    e.onNext(getString(R.string.print_atol_state_print_check));
                    driver.printScroll(1);

                    checkShiftAndOfdStatus(driver);
                    driver.printOfdData(false);
                    driver.printCorrection(correctionData);

                    driver.printScroll(1);
                    driver.beep();
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP );
    }

    /**
     * Uses the operation's taxation when it is positive; zero or a negative value falls back to
     * the helper's selected taxation. For example, 0 gives the helper's choice and 2 gives 2.
     */
    private int getTaxationForOperation() {
        int taxation = getOperationData().getTaxation();
        if(taxation <= 0){
            return getTaxationHelper().getSelectedTaxationForOperation();
        }
        return taxation;
    }
}
