/*
 * Registers a correction on the Mercury cash register from money totals rather than item lines.
 * The operation's correction data is wrapped in MercuryCorrectionData, which supplies the SDK ids
 * and converted amounts. From it a CorrectionInfo and a CorrectionMoney are built and passed to
 * processCorrection with the cashier and taxation data. The stream emits progress strings,
 * completes after the call returns, and sends any exception to onError through convertError.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import com.google.gson.Gson;
import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.data.CorrectionOperationData;
import com.solrelor.register.drivers.mercury.MercuryConstants;
import com.solrelor.register.drivers.mercury.MercuryCorrectionData;
import com.solrelor.register.drivers.mspos.enums.RecType;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.CorrectionInfo;
import ru.telrotor.cashbox.sdk.domain.CorrectionMoney;
import ru.telrotor.cashbox.sdk.domain.FiscalData;

public class CorrectionWrapper extends BaseWrapper<CorrectionOperationData> {

    final MercuryCorrectionData correctionData;
    final CurrencyFormatter currencyFormatter;

    public CorrectionWrapper(final CorrectionOperationData operationData) {
        super(operationData);
        // The wrapper built here supplies every converted amount, tax sum and SDK id read in
        // getObservable.
        correctionData = new MercuryCorrectionData(operationData.getCorrectionData());
        currencyFormatter = CurrencyFormatter.createWithCurrent();
    }

    protected RecType getRecType() {
        return RecType.CORRECTION_REC;
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create((FlowableEmitter<String> emitter) -> {
            emitter.onNext(getString(R.string.print_atol_state_printing));
            try {
                CashboxCoreService core = getCore();
                if (core != null) {
                    prepare(core);
                    prepareSession(core);
                    emitter.onNext(getString(R.string.print_atol_state_open_check));

                    // Arguments are positional: correction type, reason document name, reason date
                    // as Unix time, reason document number, and OFD fragments read from the core.
                    CorrectionInfo correctionInfo = new CorrectionInfo(
                            correctionData.getCorrectionType(),
                            correctionData.getCorrectionReasonDocName(),
                            correctionData.getCorrectionReasonDateUnix(),
                            correctionData.getCorrectionReasonDocNumber(),
                            getOfdFragments(MercuryConstants.INSTANCE, core)
                    );

                    // Positional amounts: cash, card, three zero amounts, then the tax sums in the
                    // order 18, 10, 0, none, 118, 110. Reordering them would move sums into the
                    // wrong slots.
                    CorrectionMoney correctionMoney = new CorrectionMoney(
                            correctionData.getAmountCashConverted(),
                            correctionData.getAmountCardConverted(),
                            0L,
                            0L,
                            0L,
                            correctionData.getSumTAX18(),
                            correctionData.getSumTAX10(),
                            correctionData.getSumTAX0(),
                            correctionData.getSumTAXNone(),
                            correctionData.getSumTAX118(),
                            correctionData.getSumTAX110());

                    // Logged before the core call, so the amounts appear in the log even when
                    // processCorrection throws.
                    AppLogger.log(new Gson().toJson(correctionMoney));

                    // The cashier INN comes from getCashierInn12 here, while the item-based
                    // correction uses getCashierInn.
                    FiscalData result = core.processCorrection(
                            PrinterUtil.getCashierName(),
                            PrinterUtil.getCashierInn12(),
                            correctionData.getTaxationSystem(),
                            correctionData.getOperationType(),
                            correctionInfo,
                            correctionMoney);

                    AppLogger.log(new Gson().toJson(result));

                    emitter.onNext(getString(R.string.print_atol_state_close_check));
                }
                else {
                    // Routed through the catch below, so a missing core ends the stream with a
                    // converted error.
                    throw new Exception("Driver not init");
                }
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Same conversion as in the item-based wrapper: commas become dots and spaces are removed.
     */
    protected String doubleFormat(double value) {
        return currencyFormatter.doubleFormat(value).replace(",", ".").replace(" ", "");
    }
}
