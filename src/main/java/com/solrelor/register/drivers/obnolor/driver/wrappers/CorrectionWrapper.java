/*
 * Prints a correction receipt on an Obnolor fiscal printer through the driver's dedicated
 * correction-receipt calls and reports progress as a Flowable of localized status strings. The
 * constructor wraps the incoming correction data in ObnolorCorrectionData, which supplies the tag
 * values and converted amounts. The subscribe body prepares the printer and session, runs
 * printCheck, checks status and paper, and completes; exceptions go through convertError to
 * onError. On a paper break, the last fiscal document number is compared with the stored one to
 * decide whether the receipt was saved.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import jpos.JposException;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.CorrectionOperationData;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.exceptions.BreakPaperException;
import com.solrelor.register.drivers.obnolor.ObnolorCorrectionData;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.solrelor.register.drivers.obnolor.enums.CorrectionTag;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public class CorrectionWrapper extends BaseWrapper<CorrectionOperationData> {

    /**
     * Built once per wrapper, so every subscription prints the same converted values.
     */
    final ObnolorCorrectionData correctionData;

    public CorrectionWrapper(CorrectionOperationData params) {
        super(params);
        correctionData = new ObnolorCorrectionData(params.getCorrectionData());
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BreakPaperException) {
                            int lastFDNum;
                            // A failed read falls back to the stored number, so equal numbers mark
                            // the fiscal data as not saved; a new number from the printer marks it
                            // saved.
                            try { lastFDNum = getPrinter()._getLastDocumentFiscalDocNumber(); } catch (JposException ex) { lastFDNum = getLastFDNumber(); }
                            BreakPaperException breakPaperException = (BreakPaperException) e;
                            breakPaperException.setSaveFiscalDataSuccess(lastFDNum != getLastFDNumber());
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
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));
                    final ObnolorDriver printer = getPrinter();

                    prepare(printer);
                    checkBreakPaper(printer);
                    prepareSession(printer, wrapperEmitter);

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check));
                    printCheck(printer);
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_close_check));

                    // Checked after fsPrintCorrectionReceipt3 so that a break during printing is
                    // reported through onError with the document number comparison.
                    checkStatus();
                    checkBreakPaper(printer);
                    wrapperEmitter.onComplete();

                } catch (Exception e) {
                    AppLogger.log("Catch ex " + e);
                    wrapperEmitter.onError(convertError(e));
                } finally {
                    try {
                        // Runs on every path; its error is only logged with the class name so the
                        // emitted result stands.
                        checkStatus();
                    } catch (Exception e) {
                        AppLogger.error(e + getClass().getCanonicalName());
                    }
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Returns the taxation helper's last tax value, independent of the taxation system carried in
     * correctionData.
     */
    int getTaxationForOperation() {
        return getTaxationHelper().getLastTax();
    }

    private void printCheck(ObnolorDriver printer) throws Exception {

        printer.resetPrinter();
        printer.setElectronic(false);
        // No receipt type or item lines are sent here; fsStartCorrectionReceipt opens the document
        // and fsPrintCorrectionReceipt3 supplies all amounts at the end.
        printer.fsStartCorrectionReceipt();

        printer.writeCashierName(PrinterUtil.getCashierName());
        printer._writeCashierInnIfNotEmpty(PrinterUtil.getCashierInn());

        // Paper is checked between each group of writes, so a break stops the method before the
        // final fsPrintCorrectionReceipt3 call.
        checkBreakPaper(printer);

        printer._writeTagIfNotNullAndNotEmpty(FiscalTag.CORRECTION_ADDITIONAL_DETAIL.getCode(), correctionData.getTag1192());
        printer.fsWriteTag(CorrectionTag.CORRECTION_REASON_DOC_DATE.getCode(), correctionData.getCorrectionDate(), 4);
        printer._writeTagIfNotNullAndNotEmpty(CorrectionTag.CORRECTION_REASON_DOC_NUMBER.getCode(), correctionData.getCorrectionReasonDocNumber());

        checkBreakPaper(printer);

        printOfdData(printer);

        checkBreakPaper(printer);

        // receives the driver's output values
        Object[] results = new Object[3];
        // Arguments are positional: correction and operation type, total, cash and card amounts,
        // three values from getNullValue, six per-rate tax sums, then the taxation system;
        // shifting any of them changes what the printer records.
        printer.fsPrintCorrectionReceipt3(correctionData.getCorrectionType(), correctionData.getOperationType(),
                correctionData.getTotalAmountConverted(),
                correctionData.getAmountCashConverted(), correctionData.getAmountCardConverted(),
                correctionData.getNullValue(), correctionData.getNullValue(), correctionData.getNullValue(), correctionData.getSumTAX18(), correctionData.getSumTAX10(),
                correctionData.getSumTAX0(), correctionData.getSumTAXNone(), correctionData.getSumTAX118(),
                correctionData.getSumTAX110(), correctionData.getTaxationSystem(), results);
    }
}
