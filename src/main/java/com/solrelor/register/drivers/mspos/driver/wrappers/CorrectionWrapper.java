/*
 * Prints a correction receipt through the MSPOS fiscal core with one combined correction call
 * instead of per-item lines. After the cashier and taxation setup, the Flowable opens a
 * CORRECTION_REC receipt and optionally sets the additional detail tag. A single
 * FNMakeCorrectionRec call then sends the cash and card amounts, VAT, correction type and reason
 * document. The receipt is closed last, with status strings emitted along the way.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.os.RemoteException;
import android.text.TextUtils;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.data.CorrectionOperationData;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.MsposCorrectionData;
import com.solrelor.register.drivers.mspos.enums.Align;
import com.solrelor.register.drivers.mspos.enums.RecType;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class CorrectionWrapper extends BaseWrapper<CorrectionOperationData> {

    /**
     * Wraps the operation's correction data once in the constructor; every getter used in
     * getObservable reads from this wrapper.
     */
    final MsposCorrectionData correctionData;
    final CurrencyFormatter currencyFormatter;

    public CorrectionWrapper(CorrectionOperationData data) {
        super(data);
        this.correctionData = new MsposCorrectionData(data.getCorrectionData());
        currencyFormatter = CurrencyFormatter.createWithCurrent();
    }

    protected RecType getRecType() {
        // Always the generic correction receipt type, whatever the operation type; the operation
        // type goes to FNMakeCorrectionRec instead.
        return RecType.CORRECTION_REC;
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(emitter -> {

            emitter.onNext(getString(R.string.print_atol_state_printing));
            try {
                ExceptionCallback callback = new ExceptionCallback();
                IFiscalCore core = getCore();
                if (core == null) {
                    throw new Exception("Driver not init");
                }
                prepare(core);


                prepareSession(core);


                emitter.onNext(getString(R.string.print_atol_state_open_check));

                core.SetUserName(PrinterUtil.getCashierName(), callback);
                callback.Complete();

                core.SetCashierTaxId(PrinterUtil.getValidatedCashierInn12OrEmpty(), callback);
                callback.Complete();

                core.SetTaxationUsing(correctionData.getTaxationSystem(), callback);
                callback.Complete();


                core.ForcePrintForm(true, callback);
                openRec(core, getRecType());

                callback.Complete();

                printOfdData(core, callback);
                callback.Complete();

                // Codes 0 and -1 print no taxation line; other codes go through
                // Taxation.createTaxationFromCode to get the printed name.
                if ((correctionData.getTaxationSystem() != 0 && correctionData.getTaxationSystem() != -1)) {
                    printTaxationName(Taxation.createTaxationFromCode(correctionData.getTaxationSystem()).getName(), core, callback);
                    callback.Complete();
                }
                // Failures while setting the additional detail tag are logged and do not abort the
                // receipt; an empty value sends nothing.
                try {
                    AppLogger.log("tag1192 = " + correctionData.getTag1192());
                    if (!TextUtils.isEmpty(correctionData.getTag1192())) {
                        core.SetTagAttribute(FiscalTag.CORRECTION_ADDITIONAL_DETAIL.getCode(), correctionData.getTag1192(), callback);
                        callback.Complete();
                    }
                } catch (Exception e) {
                    AppLogger.error("SetTagAttribute catch ex = " + e + " CORRECTION_ADDITIONAL_DETAIL = " + correctionData.getTag1192());
                }

                callback.Complete();


                // Cash and card amounts are formatted by doubleFormat, and the next three amount
                // slots are sent as formatted zeros. Operation type, VAT, correction type and the
                // reason document's name, date and number go in the same call.
                core.FNMakeCorrectionRec(correctionData.getOperationType(), doubleFormat(correctionData.getAmountCash()), doubleFormat(correctionData.getAmountCard()), doubleFormat(0), doubleFormat(0), doubleFormat(0), correctionData.getVat(), correctionData.getCorrectionType(), correctionData.getCorrectionReasonDocName(),
                        correctionData.getFormattedDate(), correctionData.getCorrectionReasonDocNumber(), callback);
                callback.Complete();


                emitter.onNext(getString(R.string.print_atol_state_close_check));

                core.CloseRec(callback);
                callback.Complete();

                emitter.onComplete();

            } catch (Exception e) {
                emitter.onError(convertError(e));
            }


        }, BackpressureStrategy.DROP);
    }

    private void printTaxationName(String taxationName, IFiscalCore core, ExceptionCallback callback) throws RemoteException {
        core.PrintLine(Align.Left.getCode(), "СНО:" + taxationName, callback);
    }

    /**
     * Commas become dots and spaces are dropped, so a formatted "10,00" is sent as "10.00".
     */
    protected String doubleFormat(double amount) {
        return currencyFormatter.doubleFormat(amount)
                .replace(",", ".")
                .replace(" ", "");
    }

}
