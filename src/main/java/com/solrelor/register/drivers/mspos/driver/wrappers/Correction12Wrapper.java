/*
 * Prints a fiscal correction receipt through the MSPOS fiscal core by turning a Correction12Data
 * into an ordered series of driver calls. The calls run in this order: session preparation,
 * cashier and taxation setup, opening a receipt whose type follows the operation type, optional
 * tags, one line per correction item, the correction details, the total and a single payment, then
 * closing. Progress is reported as status strings on a Flowable. Any exception outside the tag
 * blocks ends the stream with the converted error. Item printing and amount formatting sit in
 * helpers that share the formatter and the correction data captured at construction.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.os.RemoteException;
import android.text.TextUtils;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.correction.Correction12Data;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.correction.CorrectionPaymentType;
import com.solrelor.register.drivers.data.Correction12OperationParams;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.MsposConstants;
import com.solrelor.register.drivers.mspos.MsposPrintableItem;
import com.solrelor.register.drivers.mspos.enums.Align;
import com.solrelor.register.drivers.mspos.enums.CorrectionRecType;
import com.solrelor.register.drivers.mspos.enums.PayType;
import com.solrelor.register.drivers.mspos.enums.RecType;
import com.solrelor.register.drivers.mspos.enums.TaxNum;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

public class Correction12Wrapper extends BaseWrapper<Correction12OperationParams> {

    /**
     * Built once per wrapper with the current currency settings; doubleFormat uses it for every
     * amount sent to the driver.
     */
    final CurrencyFormatter currencyFormatter = CurrencyFormatter.createWithCurrent();

    /**
     * Taken from the params once in the constructor; every step of getObservable and
     * getCorrectionType reads this same object.
     */
    final Correction12Data correctionData;


    public Correction12Wrapper(Correction12OperationParams params) {
        super(params);

        this.correctionData = params.getCorrectionData();
    }

    /**
     * Maps the four operation types to the matching correction receipt type passed to openRec; any
     * other value throws, and getObservable turns that into an error on the stream.
     */
    protected RecType getRecType() {
        switch (correctionData.getOperationType()) {
            case BUY:
                return RecType.BUY_CORRECTION;
            case SELL:
                return RecType.SELL_CORRECTION;
            case BUY_RETURN:
                return RecType.BUY_REFUND_CORRECTION;
            case SELL_RETURN:
                return RecType.SELL_REFUND_CORRECTION;
            default:
                throw new RuntimeException("Operation type undefined");
        }
    }

    @Override
    public Flowable<String> getObservable() {
        // The whole print sequence runs on subscription; with DROP backpressure, status strings
        // the subscriber has not requested are discarded rather than buffered.
        return Flowable.create(emitter -> {
            emitter.onNext(getString(R.string.print_atol_state_printing));
            try {
                ExceptionCallback callback = new ExceptionCallback();
                IFiscalCore core = getCore();
                // Without a core nothing can be printed, so this fails at once and the catch below
                // reports it through the emitter.
                if (core == null) {
                    throw new Exception("Driver not init");
                }
                prepare(core);

                prepareSession(core);

                emitter.onNext(getString(R.string.print_atol_state_open_check));

                // Cashier name, cashier tax id and taxation are set before the receipt is opened
                // so that they apply to it.
                core.SetUserName(PrinterUtil.getCashierName(), callback);
                callback.Complete();

                core.SetCashierTaxId(PrinterUtil.getValidatedCashierInn12OrEmpty(), callback);
                callback.Complete();

                core.SetTaxationUsing(correctionData.getTaxation(), callback);
                callback.Complete();

                // Printed form is forced on before openRec, and the single Complete that follows
                // checks both calls.
                core.ForcePrintForm(true, callback);
                openRec(core, getRecType());
                callback.Complete();

                printOfdData(core, callback);
                callback.Complete();

                // Taxation codes 0 and -1 print no taxation line; any other code is resolved
                // through Taxation.createTaxationFromCode, so it must be a code that factory
                // accepts.
                if ((correctionData.getTaxation() != 0 && correctionData.getTaxation() != -1)) {
                    printTaxationName(Taxation.createTaxationFromCode(correctionData.getTaxation()).getName(), core, callback);
                    callback.Complete();
                }

                // A failure here is only logged, so a rejected additional detail tag does not stop
                // the receipt; an empty or null detail sends nothing.
                try {
                    AppLogger.log("tag1192 = " + correctionData.getCorrectionAdditionDetail());
                    if (!TextUtils.isEmpty(correctionData.getCorrectionAdditionDetail())) {
                        core.SetTagAttribute(FiscalTag.CORRECTION_ADDITIONAL_DETAIL.getCode(),
                                correctionData.getCorrectionAdditionDetail(), callback);
                        callback.Complete();
                    }
                } catch (Exception e) {
                    AppLogger.error("SetTagAttribute catch ex = " + e + " CORRECTION_ADDITIONAL_DETAIL = " + correctionData.getCorrectionAdditionDetail());
                }

                // Items print in list order with the account currency; an empty list prints no
                // item lines, but the correction record and payment still follow.
                for (CorrectionItem item : correctionData.getItems()) {
                    printItem(core, new MsposPrintableItem(item, AccountStorage.getCurrency()));
                }

                // The correction record is added after all items and before the total, and carries
                // the correction type, date and reason document number.
                core.AddCorrectionRecItem1_1(getCorrectionType(),
                        correctionData.getMsposFormattedDate(),
                        correctionData.getCorrectionReasonDocNumber(), callback);
                callback.Complete();

                core.PrintRecTotal(callback);
                callback.Complete();

                // The total amount is booked as one payment whose driver code and upper-cased name
                // both come from the correction's payment type.
                PayType payType = PayType.getByPaymentType(correctionData.getPaymentType());
                String paymentAmount = doubleFormat(correctionData.getTotalAmount());

                core.PrintRecItemPay(payType.getCode(), paymentAmount, getPaymentTypeName(correctionData.getPaymentType()).toUpperCase(), callback);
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

    /**
     * Returns the driver code for the correction type: INDEPENDENT maps to its own code, and every
     * other value falls back to BY_ORDER.
     */
    protected int getCorrectionType(){
        switch (correctionData.getCorrectionType()) {
            case INDEPENDENT:
                return CorrectionRecType.INDEPENDENT.getCode();
            default:
                return CorrectionRecType.BY_ORDER.getCode();
        }
    }

    /**
     * CASH gives the cash label; any other payment type, null included, gives the cards label.
     */
    public String getPaymentTypeName(CorrectionPaymentType paymentType) {
        if (paymentType == CorrectionPaymentType.CASH) return MsposConstants.INSTANCE.getCASH();
        else return MsposConstants.INSTANCE.getCARDS();
    }
    /**
     * Prints one item with its own callback. Tag failures are logged and skipped, while failures
     * in the tax, item line or discount calls propagate to getObservable and abort the receipt.
     */
    private void printItem(IFiscalCore core, MsposPrintableItem item ) throws Exception {
        AppLogger.log("Price: " + item.getPrice() + "\nQuantity: " + item.getCount());

        ExceptionCallback callback = new ExceptionCallback();

        PaymentProperty itemPaymentProperty = item.getPaymentProperty();
        ItemProperty itemItemProperty = item.getItemProperty();
        // The tax slot is chosen from the item's payment property together with its getStnds
        // value, and taxes are set to show before the shared Complete checks both calls.
        TaxNum taxNum = TaxNum.getTaxNum(itemPaymentProperty, item.getStnds());
        core.SetItemTaxes(taxNum.getCode(), callback);
        core.SetShowTaxes(true, callback);
        callback.Complete();
        AppLogger.log("printItem = " + "ндс" + taxNum.getName());

        try {
                core.SetTagAttribute(FiscalTag.ITEM_PROPERTY.getCode(), itemItemProperty.getStringCode(), callback);
                callback.Complete();
                core.SetTagAttribute(FiscalTag.ITEM_PAYMENT_PROPERTY.getCode(), itemPaymentProperty.getStringCode(), callback);
                callback.Complete();
        } catch (Exception ex) {
            AppLogger.error("SetTagAttribute = " + "ITEM_PROPERTY.getCode()|PAYMENT_PROPERTY.getCode()" + ex);
        }
        try {
            // The measurement unit tag is sent only when the stored fiscal data format version is
            // V_1_2, which CreateConnectionWrapper stores on connect. It carries the unit's fiscal
            // id as a string.
            if (PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
                int measureCode =item.getMeasure().getFiscalMeasureId();
                core.SetTagAttribute(FiscalTag.MEASUREMENT_UNIT.getCode(), String.valueOf(measureCode), callback);
                callback.Complete();
            }
        } catch (Exception ex) {
            AppLogger.error("SetTagAttribute measurement = " + ex);
        }

        double price=item.getPrice();
        // The item line uses the printable quantity and the value formatted from the item price,
        // with an empty fourth argument.
        core.PrintRecItem(item.getQuantityPrintable(), item.getValuePrintable(price), item.getProductNameExt(), "", callback);
        callback.Complete();

        DiscountRec discountRec = item.getItemDiscountRec();
        // With a discount, two right-aligned lines follow the item: the amount before discount and
        // the discount sum, each formatted by the item.
        if (discountRec != null) {
            core.PrintLine(Align.Right.getCode(), Util.getString(R.string.ru_fis_print_common_item_price_before_discount) + ": =" + item.getValuePrintable(discountRec.getInitialAmount()), callback);
            core.PrintLine(Align.Right.getCode(), Util.getString(R.string.ru_fis_print_common_item_discount) + ": =" + item.getValuePrintable(discountRec.getDiscountSum()), callback);
            callback.Complete();
        }

    }

    /**
     * Prints a left-aligned line made of the fixed prefix followed by the taxation name.
     */
    private void printTaxationName(String taxationName, IFiscalCore core, ExceptionCallback callback) throws RemoteException {
        core.PrintLine(Align.Left.getCode(), "СНО:" + taxationName, callback);
    }

    /**
     * Normalises formatter output for the driver by turning commas into dots and removing spaces,
     * so a formatted value of "1 234,50" is sent as "1234.50".
     */
    protected String doubleFormat(double amount) {
        return currencyFormatter.doubleFormat(amount)
                .replace(",", ".")
                .replace(" ", "");
    }

}
