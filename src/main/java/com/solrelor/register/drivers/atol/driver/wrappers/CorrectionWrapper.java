/*
 * Prints a correction check on the Atol driver and reports progress as a Flowable of localized
 * status strings. On subscribe, the stages run in a fixed order: prepare the driver and session,
 * open a check with the correction type and taxation, verify shift and OFD status, print the
 * correction data, close the check and beep. The emitter wrapper calls this wrapper's onError and
 * onComplete hooks before forwarding the terminal event, so the base class learns of both
 * outcomes. Any exception from a stage is passed through convertError and ends the stream with an
 * error; with the DROP strategy, status strings that downstream has not requested are discarded.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.drivers.atol.AtolCorrectionData;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.data.CorrectionOperationData;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CorrectionWrapper extends BaseWrapper<CorrectionOperationData> {
    /**
     * Built once from the operation's correction data in the constructor, then read twice: for the
     * check type when opening the check, and by printCorrection.
     */
    final AtolCorrectionData correctionData;

    public CorrectionWrapper(CorrectionOperationData data) {
        super(data);
        correctionData = new AtolCorrectionData(data.getCorrectionData());
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> emitter) {
                // Terminal events go through this wrapper so the base class hooks run first and
                // the downstream emitter is signalled afterwards.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable error) {
                        CorrectionWrapper.this.onError();
                        super.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        CorrectionWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));
                    AtolDriver atolDriver = getAtolDriver();
                    atolDriver.setOperatorName(AccountStorage.getStaffName());

                    // Driver and session preparation must finish before a check is opened;
                    // prepareSession may emit its own progress strings through the same wrapper.
                    prepare(atolDriver);
                    prepareSession(atolDriver, wrapperEmitter);

                    atolDriver.scroll(1);
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_open_check));
                    // The check is opened with the correction data's check type and the taxation
                    // from getTaxationForOperation.
                    atolDriver.openCheckWithCheckSession(correctionData.getOpenCheckType(), getTaxationForOperation());
                    // Runs after the check is open; if it throws, the catch block below reports
                    // the error and the remaining stages are skipped.
                    checkShiftAndOfdStatus(atolDriver);

                    atolDriver.printOfdData(false);

                    atolDriver.scroll(1);
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check));
                    atolDriver.printCorrection(correctionData);

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_close_check));
                    atolDriver.closeCheck();

                    atolDriver.scroll(1);
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_check_status));
                    atolDriver.Beep();

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    // Every stage failure ends up here, so subscribers receive a single converted
                    // error rather than the raw driver exception.
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * A positive taxation code in the operation data is used as it is; zero or a negative value
     * falls back to the helper's selected taxation. For example, taxation 0 uses
     * getSelectedTaxationForOperation, while taxation 2 returns 2.
     */
    private int getTaxationForOperation() {
        final int originAtolTaxation = getOperationData().getTaxation();
        if (originAtolTaxation>0) return originAtolTaxation;else return getTaxationHelper().getSelectedTaxationForOperation();
    }
}
