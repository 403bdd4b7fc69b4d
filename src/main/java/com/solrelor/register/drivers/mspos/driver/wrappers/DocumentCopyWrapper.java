/*
 * Prints a copy of an already fiscalised document as a non-fiscal receipt, using the stored fiscal
 * data and the document's printable view instead of registering a new sale. getCopyObservable
 * drives the run: it sets the print form, prepares the core, optionally prints terminal slips,
 * then calls printCheck and feeds paper. printCheck fixes the line order: header, items, totals,
 * inherited discount and change lines, fiscal footer, QR code, and FD/FP numbers. printItems fills
 * a per-VAT map of amounts that printTotal then reads, so items must be printed before totals.
 * Status strings go to the subscriber as each stage starts.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import android.os.RemoteException;
import android.text.TextUtils;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.marking.data_decoder.MarkingDecoder;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.mspos.ExceptionCallback;
import com.solrelor.register.drivers.mspos.MsposConstants;
import com.solrelor.register.drivers.mspos.MsposPrintableDocument;
import com.solrelor.register.drivers.mspos.MsposPrintableItem;
import com.solrelor.register.drivers.mspos.enums.Align;
import com.solrelor.register.drivers.mspos.enums.RecType;
import com.solrelor.register.drivers.mspos.enums.TaxNum;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Inherits its slip, discount, change and OFD-printing helpers from BuyWrapper, but prints a copy
 * instead of a new sale.
 */
public class DocumentCopyWrapper extends BuyWrapper {

    /**
     * Minimum printed width of the fiscal document number; shorter non-empty values get leading
     * zeros in printFpFdData.
     */
    private static final int FISCAL_NUMBER_PRINT_LENGTH = 5;
    /**
     * Minimum printed width of the fiscal attribute, padded the same way as the document number.
     */
    private static final int FISCAL_ATTRIBUTE_PRINT_LENGTH = 10;

    private final FiscalData fiscalData;
    private final MsposPrintableDocument printableDocument;
    private final CurrencyFormatter currencyFormatter;
    /**
     * Supplies the printed labels and format patterns that every line in this class is built from.
     */
    private final PrinterConstants PRINTER_CONSTANTS = MsposConstants.INSTANCE;

    /**
     * Builds its own MsposPrintableDocument from the stored document, and a formatter for that
     * document's currency so VAT sums use the right precision.
     */
    public DocumentCopyWrapper(ReceiptOperationData operationData) {
        super(operationData);
        Document document = operationData.getDocument();
        printableDocument = new MsposPrintableDocument(document);
        fiscalData = document.getFiscalData();
        currencyFormatter = CurrencyFormatter.createWith(document.getCurrency());
    }

    /**
     * Prints the primary slip and then the secondary slip, each only if present. A break line
     * between them is added only when both exist, and each slip sends its own status message
     * first.
     */
    @Override
    protected void printTerminalSlip(Emitter<String> emitter, IFiscalCore core) throws Exception {
        BasePrintableDocument printableDocument = getPrintableDocument();
        final TerminalSlipPrintable primaryTerminalSlipPrintable = printableDocument.getPrimaryTerminalSlipPrintable();
        if (primaryTerminalSlipPrintable != null) {
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(core, primaryTerminalSlipPrintable);
        }
        final TerminalSlipPrintable secondaryTerminalSlipPrintable = printableDocument.getSecondaryTerminalSlipPrintable();
        if (secondaryTerminalSlipPrintable != null) {
            if (primaryTerminalSlipPrintable != null) {
                PrinterUtil.doBreakBetweenSlipSlipCopy();
            }
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(core, secondaryTerminalSlipPrintable);
        }
    }

    /**
     * Nothing happens until the Observable is subscribed. If there is no core, the error is sent
     * before anything is printed. Exceptions from the slip or receipt stages go to onError and
     * skip the feed and completion. Exceptions thrown by ForcePrintForm, prepare or Feed leave
     * subscribe, and RxJava's create routes them to onError as well.
     */
    public Observable<String> getCopyObservable() {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(getString(R.string.print_atol_state_printing));
                ExceptionCallback callback = new ExceptionCallback();
                IFiscalCore core = getCore();
                if (core == null) {
                    emitter.onError(new Exception("Driver not init"));
                    return;
                }
                // Forces a paper form unless the document is electronic only. This is set before
                // prepare and before any receipt is opened.
                core.ForcePrintForm(!isOnlyElectronicDocument(), callback);
                prepare(core);
                emitter.onNext(getString(R.string.print_atol_state_open_check));
                try {
                    if (isSlipPrintingRequired(getPrintableDocument())) {
                        printTerminalSlip(emitter, core);
                    }
                    printCheck(core, callback);
                } catch (Exception e) {
                    emitter.onError(e);
                    return;
                }
                emitter.onNext(getString(R.string.print_atol_state_close_check));
                // Feeds three lines after the receipt is closed so the printed copy clears the
                // printer.
                core.Feed(3, callback);
                callback.Complete();
                emitter.onComplete();
            }
        });
    }

    /**
     * Opens a non-fiscal receipt, so the copy itself is not registered as a new fiscal document.
     * The same callback is checked with Complete() after most core calls. totalVatMap starts empty
     * and is filled only by printItems, so it must run before printTotal reads it.
     */
    private void printCheck(IFiscalCore core, ExceptionCallback callback) throws Exception {
        core.OpenRec(RecType.UNFISCAL.getCode(), callback);
        callback.Complete();
        printHeader(core, callback);
        HashMap<TaxNum, Double> totalVatMap = new HashMap<>();
        printItems(core, callback, printableDocument.getItemList(), totalVatMap);
        // Returns the voucher payment record, if there is one, so the footer can print a
        // prepayment line.
        TotalAmountRec prepayment = printTotal(core, callback, totalVatMap);
        printDiscountIfNeed(core, callback);
        printChangeIfNeed(core, callback);
        core.PrintLine(Align.Left.getCode(), "", callback);
        callback.Complete();
        printPartAfterStndsAmount(prepayment, core, callback);
        core.PrintQRCode(printableDocument.getQrText(), Align.Center.getCode(), callback);
        printFpFdData(core, callback);
        core.CloseRec(callback);
        callback.Complete();
    }

    /**
     * Prints the copy title, the register serial and registration numbers, and the storage number
     * with the stored fiscal date. Next come the optional staff name, the operation type, the
     * buyer's email, company name and TIN, the receipt number and an optional extra detail. Each
     * optional line is skipped when its value is null or empty.
     */
    private void printHeader(IFiscalCore core, ExceptionCallback callback) throws Exception {
        core.PrintLine(Align.Center.getCode(), PRINTER_CONSTANTS.getCHECK_COPY(), callback);
        callback.Complete();
        core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getKKT_SERIAL_NUMBER() + ":" + fiscalData.getSerial_number(), callback);
        callback.Complete();
        core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getRNM_KKT() + ":" + fiscalData.getKkt_registration_number(), callback);
        callback.Complete();

        // Formats the date as two-digit day, month and year, then hours and minutes, in the
        // device's default locale.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault());
        String fiscalDataDateText = dateFormatter.format(fiscalData.getDate_long());
        core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getFN() + ":" + fiscalData.getFiscal_storage_number() + " " + fiscalDataDateText, callback);
        callback.Complete();

        String staffName = printableDocument.getStaffName();

        if (staffName != null && !staffName.isEmpty()) {
            core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getSTAFF_NAME() + ":" + staffName, callback);
            callback.Complete();
        }

        printType(core, callback);
        String buyerEmail = printableDocument.getClientEmail();

        if (!TextUtils.isEmpty(buyerEmail)) {
            core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getBUYER_EMAIL() + ":" + buyerEmail, callback);
            callback.Complete();
        }

        // The buyer's company name and TIN come from the inherited getPrintableDocument(), not
        // from the printableDocument field built in the constructor.
        String clientCompanyName = getPrintableDocument().getClientCompanyName();

        if (!TextUtils.isEmpty(clientCompanyName)) {
            core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getBUYER() + " " + clientCompanyName, callback);
            callback.Complete();
        }

        String clientCompanyTin = getPrintableDocument().getClientCompanyTin();

        if (!TextUtils.isEmpty(clientCompanyTin)) {
            core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getBUYER_TIN() + ":" + clientCompanyTin, callback);
            callback.Complete();
        }

        core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getRECEIPT_NUMBER() + ": " + printableDocument.getDocumentNumber(), callback);
        callback.Complete();

        String addNumberFieldName = printableDocument.getAddDetailName();
        String addNumberFieldValue = printableDocument.getAddDetailValue();
        // The extra detail line is printed only when both its name and its value are non-empty;
        // one without the other prints nothing.
        boolean isAdditionalDetailAvailable = !TextUtils.isEmpty(addNumberFieldName) && !TextUtils.isEmpty(addNumberFieldValue);
        if (isAdditionalDetailAvailable) {
            core.PrintLine(Align.Left.getCode(), addNumberFieldName + ": " + addNumberFieldValue, callback);
        }
    }

    /**
     * Maps payment and prepayment to the sell label and any refund or cancel to the refund label.
     * Any other operation type leaves printType empty, and no line is printed.
     */
    private void printType(IFiscalCore core, ExceptionCallback callback) throws Exception {
        String printType = "";
        OperationType documentOperation = printableDocument.getOperationType();
        if (documentOperation == OperationType.prepayment
                || documentOperation == OperationType.payment) {
            printType = PRINTER_CONSTANTS.getSELL();
        } else if (documentOperation.isAnyRefundOrCancel()) {
            printType = PRINTER_CONSTANTS.getREFUND();
        }

        if (!printType.isEmpty()) {
            core.PrintLine(Align.Center.getCode(), printType, callback);
            callback.Complete();
        }
    }

    /**
     * Prints the grand total, then the per-VAT sums, then one line per payment record. Records
     * named by payment type are upper-cased. If several records are of the VOUCHER type, the last
     * one wins; for example, a list of cash 100 and voucher 50 returns the voucher 50 record. If
     * there is no voucher, the result is null.
     */
    private TotalAmountRec printTotal(IFiscalCore core, ExceptionCallback callback, Map<TaxNum, Double> totalVatMap) throws Exception {
        String totalAmountPrint = printableDocument.doubleFormatWithDot(printableDocument.getTotalAmount());
        core.PrintLineAligned(PRINTER_CONSTANTS.getTOTAL_AMOUNT(), "=" + totalAmountPrint, callback);
        callback.Complete();
        printVatAmount(core, callback, totalVatMap);
        TotalAmountRec prepayment = null;
        for (TotalAmountRec totalAmountRec : printableDocument.getTotalAmountList()) {
            if (totalAmountRec.getPaymentType() == PaymentType.VOUCHER) {
                prepayment = totalAmountRec;
            }

            core.PrintLineAligned(
                    getPaymentTypeName(totalAmountRec.getPaymentType()).toUpperCase(),
                    "=" + printableDocument.doubleFormatWithDot(totalAmountRec.getAmount()),
                    callback);
            callback.Complete();
        }
        return prepayment;
    }

    /**
     * Prints the taxation system only for a positive code; zero or a negative code prints nothing.
     */
    private void printTaxation(IFiscalCore core, ExceptionCallback callback) throws Exception {
        int taxationCode = printableDocument.getTaxation();
        if (taxationCode > 0) {
            Taxation taxation = Taxation.createTaxationFromCode(taxationCode);
            core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getCOMPANY_TAXATION() + ":" + taxation.getName(PRINTER_CONSTANTS), callback);
            callback.Complete();
        }
    }

    /**
     * Prints the footer that follows the amounts: OFD data, shift number, an optional prepayment
     * label and amount, taxation, and then the fiscal site, company name, TIN, address and payment
     * place from the stored fiscal data.
     */
    private void printPartAfterStndsAmount(TotalAmountRec prepayment, IFiscalCore core, ExceptionCallback callback) throws Exception {
        printOfdData(core, callback);
        callback.Complete();
        core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getSHIFT_NUMBER() + ": =" + fiscalData.getSession(), callback);
        callback.Complete();
        // Runs only when printTotal found a voucher payment; the label and the amount go on two
        // separate lines.
        if (prepayment != null) {
            core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getPREPAYMENT_TYPE(), callback);
            core.PrintLine(Align.Left.getCode(), "=" + printableDocument.doubleFormatWithDot(prepayment.getAmount()), callback);
            callback.Complete();
        }
        printTaxation(core, callback);
        core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getFISCAL_SITE(), callback);
        callback.Complete();
        core.PrintLine(Align.Left.getCode(), fiscalData.getCompany_name(), callback);
        callback.Complete();
        core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getCOMPANY_INN() + ":" + fiscalData.getCompany_tin(), callback);
        callback.Complete();
        core.PrintLine(Align.Left.getCode(), fiscalData.getCompany_address(), callback);
        callback.Complete();
        core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getPAYMENT_PLACE() + ": " + fiscalData.getPayment_place(), callback);
        callback.Complete();
    }

    /**
     * A null document number or attribute becomes empty. A non-empty value shorter than its print
     * length is zero-padded, and longer values pass through unchanged. For example, document "42"
     * becomes "00042" and attribute "123456" becomes "0000123456". The single FD/FP line is
     * printed when at least one of the two is non-empty.
     */
    private void printFpFdData(IFiscalCore core, ExceptionCallback callback) throws RemoteException {
        String fiscalDocument = fiscalData.getFiscal_document();

        if (fiscalDocument == null) {
            fiscalDocument = "";
        } else if ((fiscalDocument.length() < FISCAL_NUMBER_PRINT_LENGTH) && !fiscalDocument.isEmpty()) {
            //Дополняем ведущими нулями до длины печати
            fiscalDocument = formatNumber(fiscalDocument, FISCAL_NUMBER_PRINT_LENGTH);
        }

        String fiscalAttribute = fiscalData.getFiscal_attribute();

        if (fiscalAttribute == null) {
            fiscalAttribute = "";
        } else if ((fiscalAttribute.length() < FISCAL_ATTRIBUTE_PRINT_LENGTH) && !fiscalAttribute.isEmpty()) {
            //Дополняем ведущими нулями до длины печати
            fiscalAttribute = formatNumber(fiscalAttribute, FISCAL_ATTRIBUTE_PRINT_LENGTH);
        }

        if (!fiscalDocument.isEmpty() || !fiscalAttribute.isEmpty()) {
            core.PrintLineAligned(
                    String.format(PRINTER_CONSTANTS.getFD(), fiscalDocument),
                    String.format(PRINTER_CONSTANTS.getFP(), fiscalAttribute),
                    callback);
        }
    }

    /**
     * Sorts the VAT keys by code in descending order, since the comparator subtracts left from
     * right; codes 3 and 1 print as 3 then 1. Keys whose sum is exactly zero are skipped. The 0%
     * key uses its own label, and its sum holds item amounts rather than tax.
     */
    private void printVatAmount(IFiscalCore core, ExceptionCallback callback, Map<TaxNum, Double> totalVatMap) throws RemoteException {
        List<TaxNum> vatKeys = new ArrayList<>(totalVatMap.keySet());
        Collections.sort(vatKeys, (taxNumL, taxNumR) -> taxNumR.getCode() - taxNumL.getCode());
        for (TaxNum vat : vatKeys) {
            if (Double.compare(totalVatMap.get(vat), 0.0) == 0) {
                continue;
            }
            core.PrintLineAligned(
                    (vat == TaxNum._0 ? PRINTER_CONSTANTS.getAMOUNT_VAT_0() : PRINTER_CONSTANTS.getAMOUNT_VAT()) + " " + vat.getName().toUpperCase(),
                    "=" + printableDocument.getValuePrintable(currencyFormatter.convertDouble(totalVatMap.get(vat))),
                    callback);
        }
    }

    /**
     * For each item it works out the VAT key from the payment property and rate, then adds to that
     * key's running sum and prints the item. For 0% and no-VAT keys the whole item amount is
     * added, converted by the currency formatter. For prepayment items the raw tax amount is
     * added. Otherwise the converted tax amount is added.
     */
    private void printItems(IFiscalCore core, ExceptionCallback callback, List<MsposPrintableItem> itemList, Map<TaxNum, Double> totalVatMap) throws Exception {
        for (MsposPrintableItem item : itemList) {
            TaxNum vat = TaxNum.getTaxNum(item.getPaymentProperty(), item.getStnds());
            Double vatSum = totalVatMap.get(vat);
            double itemCount = item.getCount();
            double itemDiscount = item.getItemDiscount();
            // The item amount is price times count; for example, a price of 2.5 and a count of 4
            // gives 10.0.
            double itemAmount = (item.getPaymentProperty() == PaymentProperty.PREPAYMENT
                    ? item.getPrice()
                    : item.getPrice()) * itemCount;
            // The first item under a given VAT key finds no entry, so its sum starts at zero.
            if (vatSum == null) {
                vatSum = 0.0;
            }
            double itemStndsAmount = vat == TaxNum._0 || vat == TaxNum._NO
                    ? currencyFormatter.convertDouble(itemAmount)
                    : item.getPaymentProperty() == PaymentProperty.PREPAYMENT
                    ? item.getStndsAmount()
                    : currencyFormatter.convertDouble(item.getStndsAmount());
            vatSum += itemStndsAmount;
            totalVatMap.put(vat, vatSum);
            printItem(core, item, callback, vat, itemCount, item.getPrice(), itemAmount, itemDiscount);
        }
    }

    /**
     * Prints the item name, then "count*price" with "=amount" aligned to the right. Next come the
     * VAT name unless the item has no VAT, the item property if set, and the payment property
     * unless it is full payment. The marking code line follows when the item has a marking tag.
     */
    private void printItem(IFiscalCore core, MsposPrintableItem item, ExceptionCallback callback,
                           TaxNum vat, double itemCount, double itemPrice, double itemAmount, double itemDiscount) throws Exception {

        core.PrintLine(Align.Left.getCode(), item.getProductNameExt(), callback);
        callback.Complete();
        core.PrintLineAligned(printableDocument.getValuePrintable(itemCount) + "*" + item.getValuePrintable(itemPrice),
                "=" + item.getValuePrintable(itemAmount),
                callback);
        callback.Complete();
        if (vat != TaxNum._NO) {
            core.PrintLine(Align.Left.getCode(), vat.getName().toUpperCase(), callback);
            callback.Complete();
        }
        ItemProperty itemProperty = item.getItemProperty();
        if (itemProperty != null) {
            core.PrintLine(Align.Left.getCode(), itemProperty.getName(PRINTER_CONSTANTS).toUpperCase(), callback);
            callback.Complete();
        }
        if (item.getPaymentProperty() != PaymentProperty.FULL) {
            core.PrintLine(Align.Left.getCode(), item.getPaymentProperty().getName(PRINTER_CONSTANTS).toUpperCase(), callback);
            callback.Complete();
        }
        if (item.hasMarkingTag()) {
            MarkingDecoder markingDecoder = MarkingDecoderHelper.getInstance().provideMarkingDecoder(item.getMarkingType(), item.getMarkingTag());
            core.PrintLine(Align.Left.getCode(), PRINTER_CONSTANTS.getKT() + ": " + markingDecoder.getPrintValue(), callback);
            callback.Complete();
        }
        // Prepayment items never show a discount line, and a discount of exactly zero is also
        // skipped.
        if (item.getPaymentProperty() != PaymentProperty.PREPAYMENT && Double.compare(itemDiscount, 0.0) != 0) {
            core.PrintLine(Align.Right.getCode(), PRINTER_CONSTANTS.getDISCOUNT() + ": =" + item.getValuePrintable(itemDiscount), callback);
            callback.Complete();
        }
    }

    /**
     * Inserts zeros in front until the string reaches the given length; a string already that long
     * or longer comes back unchanged. For example, "7" with a length of 5 becomes "00007".
     */
    private String formatNumber(String number, int length) {
        StringBuilder stringBuilder = new StringBuilder(number);
        while (stringBuilder.length() < length) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString();
    }
}
