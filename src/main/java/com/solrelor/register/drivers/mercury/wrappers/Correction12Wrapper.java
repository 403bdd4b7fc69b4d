/*
 * Prints a correction check with item lines on the Mercury cash register through its
 * CashboxCoreService core. On subscription, getObservable emits progress strings and prepares the
 * core and its session. It then fills CheckData from the Correction12Data taken from the params
 * and turns each CorrectionItem into a CheckItem via printItem. All of this is sent in one
 * processPrintCheckCorrection call together with a CorrectionInfo. getCorrectionType and
 * getOperationType map the app's enums to SDK ids. Any exception, including a missing core, ends
 * the stream through onError after convertError.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrelor.register.R;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.correction.Correction12Data;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.correction.CorrectionPaymentType;
import com.solrelor.register.drivers.data.Correction12OperationParams;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.mercury.MercuryConstants;
import com.solrelor.register.drivers.mercury.MercuryPrintableItem;
import com.solrelor.register.drivers.mercury.MercuryUtil;
import com.solrelor.register.drivers.mspos.enums.RecType;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import java.util.ArrayList;
import java.util.List;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.CheckData;
import ru.telrotor.cashbox.sdk.domain.CheckItem;
import ru.telrotor.cashbox.sdk.domain.CorrectionInfo;
import ru.telrotor.cashbox.sdk.domain.FiscalData;
import ru.telrotor.cashbox.sdk.domain.enums.CalculationType;
import ru.telrotor.cashbox.sdk.domain.enums.CorrectionType;

public class Correction12Wrapper extends BaseWrapper<Correction12OperationParams> {

    /**
     * Read from the params once in the constructor; getObservable and both enum-mapping methods
     * all read from this field.
     */
    final Correction12Data correctionData;
    final CurrencyFormatter currencyFormatter;
    private final MercuryUtil mercuryUtil;

    public Correction12Wrapper(final Correction12OperationParams params) {
        super(params);
        correctionData = params.getCorrectionData();
        // A single formatter is shared with MercuryUtil, so amount conversion and doubleFormat use
        // the same currency settings.
        currencyFormatter = CurrencyFormatter.createWithCurrent();
        mercuryUtil = new MercuryUtil(currencyFormatter);
    }

    protected RecType getRecType() {
        return RecType.CORRECTION_REC;
    }

    @Override
    public Flowable<String> getObservable() {
        // The lambda runs once per subscriber; with BackpressureStrategy.DROP, progress strings
        // emitted while downstream has no demand are discarded.
        return Flowable.create((FlowableEmitter<String> emitter) -> {
            // Sent before the try block, so the subscriber gets this message even when getting the
            // core fails.
            emitter.onNext(getString(R.string.print_atol_state_printing));
            try {
                CashboxCoreService core = getCore();
                if (core != null) {
                    // Both run on the core before any check data is built; an exception from
                    // either skips the print and goes to onError.
                    prepare(core);
                    prepareSession(core);
                    emitter.onNext(getString(R.string.print_atol_state_open_check));

                    CheckData checkData = new CheckData();
                    checkData.setCashier(PrinterUtil.getCashierName());
                    checkData.setCashierInn(PrinterUtil.getCashierInn());

                    checkData.setTaxSystem(correctionData.getTaxation());
                    // Unknown operation types fall back to INCOMING, so the calculation type is
                    // never left unset.
                    checkData.setCalculationType(getOperationType());

                    String additionalDetails = correctionData.getCorrectionAdditionDetail();
                    // TextUtils.isEmpty is true for null and for "", so the additional requisite
                    // is set only when there is real text.
                    if (!TextUtils.isEmpty(additionalDetails)) {
                        checkData.setAddRequisite(additionalDetails);
                    }

                    // The total is converted by MercuryUtil into the long value that the SDK
                    // payment setters take.
                    long totalAmount = mercuryUtil.getAmountConverted(correctionData.getTotalAmount());

                    // The whole total goes to a single payment kind: CASH goes to cash, and any
                    // other payment type goes to electronic payment.
                    if (correctionData.getPaymentType() == CorrectionPaymentType.CASH) {
                        checkData.setPayCash(totalAmount);
                    } else {
                        checkData.setPayElectron(totalAmount);
                    }

                    String correctionReasonDocNumber = correctionData.getCorrectionReasonDocNumber();
                    // A null or empty reason document number is replaced by four spaces, so
                    // CorrectionInfo never receives an empty number.
                    if (TextUtils.isEmpty(correctionReasonDocNumber))
                        correctionReasonDocNumber = "    ";

                    // The reason description is a fixed text, the reason date is passed as Unix
                    // time, and the OFD fragments are read from the core.
                    CorrectionInfo correctionInfo = new CorrectionInfo(getCorrectionType(),
                            "Описание коррекции",
                            correctionData.getCorrectionReasonDateTimeUnix(),
                            correctionReasonDocNumber,
                            getOfdFragments(MercuryConstants.INSTANCE, core)
                    );

                    List<CheckItem> items = new ArrayList<>();

                    // One CheckItem is built per correction item, in the same order, with the
                    // currency read from AccountStorage; an empty item list sends an empty list.
                    for (CorrectionItem correctionItem : correctionData.getItems()) {
                        items.add(printItem(core, new MercuryPrintableItem(correctionItem, AccountStorage.getCurrency()), 0));
                    }

                    // One call prints and closes the correction check; the FiscalData result is
                    // only logged as JSON and is not passed to the subscriber.
                    FiscalData result = core.processPrintCheckCorrection(checkData, items, correctionInfo);
                    AppLogger.log(new Gson().toJson(result));

                    emitter.onNext(getString(R.string.print_atol_state_close_check));
                }
                else {
                    // A null core is reported through the catch below, so it also passes through
                    // convertError.
                    throw new Exception("Driver not init");
                }
                // Reached only after the close-check message, so completion means the core call
                // returned without throwing.
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(convertError(e));
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Builds the SDK CheckItem from the printable item's name, price, count, and the ids of its
     * VAT rate (chosen by payment property), product attribute and calculation method. All agent
     * fields are passed as false, 0.0 or empty strings, and the excise size as null.
     */
    private CheckItem printItem(CashboxCoreService core, MercuryPrintableItem printableItem, double roundedValue) throws Exception {
        final double price = printableItem.getPrice();
        final double count = printableItem.getCount();
        final double sum = price * count;

        PaymentProperty paymentProperty = printableItem.getPaymentProperty();

        final double totalPrice;

        if (paymentProperty == PaymentProperty.PREPAYMENT) {
            totalPrice = printableItem.getPrice();
        } else {
            totalPrice = printableItem.getCount();
        }

        return new CheckItem(
                // Название товара или услуги.
                printableItem.getProductNameExt(),
                "",
                // Цена.
                printableItem.getPrice(),
                // Количество.
                printableItem.getCount(),
                // Ставка НДС позиции.
                printableItem.getNdsRate(paymentProperty).getId(),
                // Признак предмета расчета.
                printableItem.getProductAttribute().getId(),
                // Признак способа расчета.
                printableItem.getCalculationMethod().getId(),
                // Размер подакцизного товара.
                null,
                // Признак агента по предмету расчета.
                false,
                // Сумма АК, подлежащая уплате агентом по предмету расчета.
                0.0,
                // Наименование платежного агента
                "",
                // Телефон платежного агента.
                "",
                // Телефон оператора по приему платежей
                "",
                // Телефон оператора перевода.
                ""
        );
    }

    /**
     * INDEPENDENT maps to the SDK SELF id; every other correction type maps to FORCE.
     */
    private int getCorrectionType() {
        switch (correctionData.getCorrectionType()) {
            case INDEPENDENT:
                return CorrectionType.SELF.getId();
            default:
                return CorrectionType.FORCE.getId();
        }
    }

    /**
     * SELL maps to INCOMING, BUY to OUTGOING, BUY_RETURN to OUTGOING_RETURN and SELL_RETURN to
     * INCOMING_RETURN; any other value maps to INCOMING.
     */
    private int getOperationType() {
        switch (correctionData.getOperationType()) {
            case SELL:
                return CalculationType.INCOMING.getId();
            case BUY:
                return CalculationType.OUTGOING.getId();
            case BUY_RETURN:
                return CalculationType.OUTGOING_RETURN.getId();
            case SELL_RETURN:
                return CalculationType.INCOMING_RETURN.getId();
            default:
                return CalculationType.INCOMING.getId();

        }
    }

    /**
     * Turns the formatter's text into a dot-decimal string with no spaces; for example, "1 234,50"
     * becomes "1234.50".
     */
    protected String doubleFormat(double value) {
        return currencyFormatter.doubleFormat(value).replace(",", ".").replace(" ", "");
    }

}
