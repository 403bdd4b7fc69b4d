/*
 * Prints a correction receipt on an Obnolor fiscal printer from Correction12Data as an ordinary
 * fiscal receipt with correction tags and item lines, and reports progress as a Flowable of
 * localized status strings. The subscribe body prepares the printer and session, calls printCheck,
 * checks status and paper, and completes; exceptions go through convertError to onError.
 * printCheck opens the receipt with a type chosen from the operation type and writes the cashier,
 * taxation, correction tags and OFD data. It then sends each item, totals the receipt and closes
 * it. On a paper break the wrapper compares fiscal document numbers to decide whether the receipt
 * reached fiscal storage.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import com.solrelor.register.R;
import jpos.JposException;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.correction.Correction12Data;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.data.Correction12OperationParams;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.exceptions.BreakPaperException;
import com.solrelor.register.drivers.obnolor.ObnolorPrintableItem;
import com.solrelor.register.drivers.obnolor.ObnolorUtil;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriverExtKt;
import com.solrelor.register.drivers.obnolor.enums.CheckPaymentType;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Correction12Wrapper extends BaseWrapper<Correction12OperationParams> {

    /**
     * Taken from the params once in the constructor and read by printCheck and the mapping helpers
     * on each subscription.
     */
    final Correction12Data correctionData;

    public Correction12Wrapper(Correction12OperationParams params) {
        super(params);
        correctionData = params.getCorrectionData();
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
                            // Reads the printer's last fiscal document number; if that read fails
                            // with JposException it falls back to the stored number, which makes
                            // the comparison below false. For example, stored 41 and printer 42
                            // marks the data saved, while 41 and 41 does not.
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

                    // prepare and the first paper check run before prepareSession and printCheck,
                    // so a printer fault stops the operation before any receipt is opened.
                    prepare(printer);
                    checkBreakPaper(printer);
                    prepareSession(printer, wrapperEmitter);

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check));
                    printCheck(printer);
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_close_check));

                    // Status and paper are checked after the receipt is closed; a break found here
                    // still reaches onError, where the document number comparison decides whether
                    // the receipt was stored.
                    checkStatus();
                    checkBreakPaper(printer);
                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    AppLogger.log("Catch ex " + e);
                    wrapperEmitter.onError(convertError(e));
                } finally {
                    // Runs after success or failure; an error here is only logged with the class
                    // name so it cannot replace the emitted result.
                    try {
                        checkStatus();
                    } catch (Exception e) {
                        AppLogger.error(e + getClass().getCanonicalName());
                    }
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Returns the taxation helper's last tax value, not the taxation from correctionData that
     * printCheck writes as parameter 16.
     */
    int getTaxationForOperation() {
        return getTaxationHelper().getLastTax();
    }

    private void printCheck(ObnolorDriver printer)
            throws Exception {
        // The printer is reset and set to paper, department 0 output before the receipt type is
        // set, since JavaPOS applies the fiscal receipt type that is set before
        // beginFiscalReceipt.
        printer.resetPrinter();
        printer.setElectronic(false);
        printer.setDepartment(0);

        printer.setFiscalReceiptType(getFiscalReceiptType(correctionData));
        printer.beginFiscalReceipt(false);

        printer.writeCashierName(PrinterUtil.getCashierName());
        printer._writeCashierInnIfNotEmpty(PrinterUtil.getCashierInn());

        // parameter 16: taxation system
        printer.setParameter(16, correctionData.getTaxation());

        // The correction type is sent as the minimal big-endian bytes of a BigInteger, so 0
        // becomes the single byte 0 and 1 the single byte 1. The reason date is written with
        // length 4, and the number and detail tags are skipped when null or empty.
        printer.fsWriteTag(FiscalTag.CORRECTION_CORRECTION_TYPE.getCode(),
                BigInteger.valueOf(getCorrectionType(correctionData)).toByteArray());
        printer.fsWriteTag(FiscalTag.CORRECTION_REASON_DOC_DATE.getCode(), correctionData.getCorrectionDateObnolor(), 4);
        printer._writeTagIfNotNullAndNotEmpty(FiscalTag.CORRECTION_REASON_DOC_NUMBER.getCode(), correctionData.getCorrectionReasonDocNumber());
        printer._writeTagIfNotNullAndNotEmpty(FiscalTag.CORRECTION_ADDITIONAL_DETAIL.getCode(), correctionData.getCorrectionAdditionDetail());

        printOfdData(printer);

        // Each correction item is wrapped with the current account currency and sent as one
        // receipt line through fsOperationV2.
        for (CorrectionItem item : correctionData.getItems()) {
            ObnolorPrintableItem obnolorPrintableItem = new ObnolorPrintableItem(item, AccountStorage.getCurrency());
            if (!printer.isCashCore()) {
                printer.isMobile();
            }
            ObnolorDriverExtKt.fsOperationV2(printer, obnolorPrintableItem, false);
        }

        AppLogger.log("printRecTotal - ");

        // The double total is turned into a BigDecimal by the current currency formatter, then
        // into the long the driver expects.
        BigDecimal correctionSum = CurrencyFormatter.createWithCurrent().convertDoubleToBigDecimal(correctionData.getTotalAmount());

        long amount = ObnolorUtil.convertBigDecimalToLong(correctionSum);
        // The same amount is passed as both the receipt total and the payment, so the whole sum is
        // paid with the single payment type from getCheckPaymentType.
        printer.printRecTotal(amount, amount, getCheckPaymentType(correctionData).getValue());
        printer.endFiscalReceipt(false);
    }

    private CheckPaymentType getCheckPaymentType(Correction12Data correctionData) {
        CheckPaymentType paymentType;
        // Only CASH maps to cash; every other payment type is printed as card.
        switch (correctionData.getPaymentType()) {
            case CASH:
                paymentType = CheckPaymentType.CASH;
                break;
            default:
                paymentType = CheckPaymentType.CARD;
                break;
        }
        return paymentType;
    }

    private int getFiscalReceiptType(Correction12Data correctionData) {
        int fiscalReceiptType;
        // Maps each of the four operation types to its receipt type code; any other value throws
        // RuntimeException, which leaves printCheck before beginFiscalReceipt and reaches onError
        // through convertError.
        switch (correctionData.getOperationType()) {
            case BUY:
                fiscalReceiptType = 106;
                break;
            case SELL:
                fiscalReceiptType = 105;
                break;
            case BUY_RETURN:
                fiscalReceiptType = 108;
                break;
            case SELL_RETURN:
                fiscalReceiptType = 107;
                break;
            default:
                throw new RuntimeException("Operation type undefined");
        }
        return fiscalReceiptType;
    }

    private int getCorrectionType(Correction12Data correctionData) {
        int cashCorrectionType;
        // INDEPENDENT is sent as 0 and every other correction type as 1.
        switch (correctionData.getCorrectionType()) {
            case INDEPENDENT:
                cashCorrectionType = 0;
                break;
            default:
                cashCorrectionType = 1;
                break;
        }
        return cashCorrectionType;
    }
}
