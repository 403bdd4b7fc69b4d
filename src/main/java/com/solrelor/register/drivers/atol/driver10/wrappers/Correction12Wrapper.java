/*
 * Prints a correction receipt from Correction12Data on an ATOL register, taking the data from the
 * operation params once at construction. On subscribe it logs in the operator, prepares the driver
 * and the session, and refreshes status. It then prints OFD data and the correction between single
 * line feeds and beeps. Every failure is sent through convertError to onError.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.correction.Correction12Data;
import com.solrelor.register.drivers.data.Correction12OperationParams;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class Correction12Wrapper extends BaseWrapper<Correction12OperationParams>{

    /**
     * Read once in the constructor, so every subscription prints the same correction data.
     */
    private final Correction12Data correctionData;

    public Correction12Wrapper(Correction12OperationParams operationData) {
        super(operationData);
        correctionData = operationData.getCorrectionData();
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) {

                final WrapperEmitter<String> e = new WrapperEmitter<String>(emitter){
                    @Override
                    public void onError(Throwable throwable) {
                        Correction12Wrapper.this.onError();
                        super.onError(throwable);
                    }

                    @Override
                    public void onComplete() {
                        Correction12Wrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    e.onNext(getString(R.string.print_atol_state_printing));
                    AtolDriver10 driver = getAtolDriver();

                    // The operator is logged in before prepare and again after prepareSession, so
                    // the register has the current operator just before printing.
                    // CorrectionWrapper does only the first login.
                    driver.logOperatorIn(PrinterUtil.getCurrentOperatorData());

                    prepare(driver);

                    prepareSession(driver, e);

                    driver.logOperatorIn(PrinterUtil.getCurrentOperatorData());

                    e.onNext(getString(R.string.print_atol_state_print_check));
                    driver.printScroll(1);

                    // Shift and OFD status are refreshed before printing. OFD data is then printed
                    // with false, the same flag CorrectionWrapper passes.
                    checkShiftAndOfdStatus(driver);
                    driver.printOfdData(false);
                    driver.printCorrection12(correctionData);

                    // Feeds one more line after the receipt, matching the feed before it.
                    driver.printScroll(1);
                    driver.beep();
                    e.onComplete();
                } catch (Exception ex) {
                    e.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP );
    }

}
