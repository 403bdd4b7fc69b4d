/*
 * Reprints a copy of an already completed receipt from its stored FiscalData, using printText,
 * printLine and printBarcode calls instead of opening a new sale. getCopyObservable prepares the
 * printer and prints any required terminal slips. It then calls printCheck, which lays out the
 * header, change and discount lines, the items, buyer email and extra detail, the total and
 * payments, the per-tax sums, buyer company and TIN, a taxation/FD/FP line and the QR code. On
 * cash-core devices the body is wrapped between BeginNonFiscalDocument and CloseNonFiscal
 * commands. printItems fills a per-tax map that printVatAmount reads, so the items must be printed
 * before the VAT lines.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.obnolor.ObnolorConstants;
import com.solrelor.register.drivers.obnolor.ObnolorPrintableDocument;
import com.solrelor.register.drivers.obnolor.ObnolorPrintableItem;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.solrelor.register.drivers.obnolor.enums.CheckPaymentType;
import com.solrelor.register.drivers.obnolor.enums.TaxNum;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.privevex.common.util.AppLogger;
import com.obnolor.barcode.PrinterBarcode;
import com.obnolor.fiscalprinter.FontNumber;
import com.obnolor.fiscalprinter.command.BeginNonFiscalDocument;
import com.obnolor.fiscalprinter.command.CloseNonFiscal;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jpos.JposException;

public class DocumentCopyWrapper extends BuyWrapper {

    /**
     * Supplies the label strings, such as total, discount and VAT captions, that are joined with
     * document values on each printed line.
     */
    private final PrinterConstants PRINTER_CONSTANTS = ObnolorConstants.INSTANCE;
    private final Document document;
    /**
     * Built from the same Document as the parent's data. It drives the receipt body, while slip
     * decisions use the parent's getPrintableDocument().
     */
    private final ObnolorPrintableDocument printableDocument;
    private final FiscalData fiscalData;
    /**
     * Created for the document's currency. convertDouble rounds item amounts and tax sums to that
     * currency.
     */
    private final CurrencyFormatter currencyFormatter;

    public DocumentCopyWrapper(ReceiptOperationData operationData) {
        super(operationData);
        this.document = operationData.getDocument();
        this.printableDocument = new ObnolorPrintableDocument(this.document);
        this.fiscalData = document.getFiscalData();
        this.currencyFormatter = CurrencyFormatter.createWith(document.getCurrency());
    }

    /**
     * Prints the primary slip and then the secondary slip, skipping whichever is null. The paper
     * check, the wait for printing and the slip-copy break run only when both slips exist, so two
     * copies are separated and a single slip gets no extra break.
     */
    @Override
    protected void printTerminalSlip(Emitter<String> emitter, ObnolorDriver printer) throws Exception {
        BasePrintableDocument printableDocument = getPrintableDocument();
        TerminalSlipPrintable primarySlip = printableDocument.getPrimaryTerminalSlipPrintable();

        if (primarySlip != null) {
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(printer, primarySlip);
        }

        TerminalSlipPrintable slip = printableDocument.getSecondaryTerminalSlipPrintable();
        if (slip != null) {
            if (primarySlip != null) {
                checkBreakPaper(printer);
                printer.waitForPrinting();
                PrinterUtil.doBreakBetweenSlipSlipCopy();
            }
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(printer, slip);
        }
    }

    /**
     * Emits progress messages while printing. The printer is prepared and pending output is
     * finished before the first paper check, so nothing prints over an unfinished job. Errors are
     * logged with the class name and still reach the subscriber.
     */
    public Observable<String> getCopyObservable() {
        return Observable.create((ObservableEmitter<String> emitter) -> {

            emitter.onNext(getString(R.string.print_atol_state_printing));

            ObnolorDriver printer = getPrinter();

            prepare(printer);
            printer.waitForPrinting();
            checkBreakPaper(printer);

            if (isSlipPrintingRequired(getPrintableDocument())) {
                printTerminalSlip(emitter, printer);
            }

            checkBreakPaper(printer);

            emitter.onNext(getString(R.string.print_atol_state_print_check));
            printCheck(printer);

            emitter.onNext(getString(R.string.print_atol_state_close_check));
            checkBreakPaper(printer);

            emitter.onComplete();


        }).doOnError(e -> AppLogger.error(e, getClass().getCanonicalName()));
    }

    /**
     * One isCashCore result decides both the begin command and the closing command, so a begun
     * non-fiscal document is always closed with the same password when printing reaches the end.
     * Calls to checkBreakPaper between sections stop the copy if paper runs out midway.
     */
    private void printCheck(ObnolorDriver printer) throws Exception {

        boolean isNonFiscalDocumentBeginAllow = printer.isCashCore();
        if (isNonFiscalDocumentBeginAllow) {
            final BeginNonFiscalDocument cmd = new BeginNonFiscalDocument();
            cmd.setPassword(printer.getUsrPassword());
            printer.executeCommand(cmd);
        }

        FontNumber fontNumber = FontNumber.getNormalFont();
        FontNumber boldFontNumber = FontNumber.getBoldFont();
        FontNumber doubleFontNumber = FontNumber.getDoubleFont();

        printHeader(printer, boldFontNumber, fontNumber);

        printOfdData(printer);

        printChangeIfNeed(printer, printableDocument);
        printDiscountIfNeed(printer);

        // Filled by printItems with one summed amount per tax group and read by printVatAmount;
        // keys appear only for groups that have items.
        HashMap<TaxNum, Double> taxAmountMap = new HashMap<>();
        printItems(printer, taxAmountMap);

        printClientEmail(printer);

        printAddDetail(printer);

        checkBreakPaper(printer);

        printTotal(printer, doubleFontNumber);

        printVatAmount(printer, taxAmountMap);

        checkBreakPaper(printer);

        String company = printableDocument.getClientCompanyName();
        if (!company.isEmpty()) {
            printer.printText(PRINTER_CONSTANTS.getBUYER() + "\t" + company);
        }

        String tin = printableDocument.getClientCompanyTin();
        if (!tin.isEmpty()) {
            printer.printText(PRINTER_CONSTANTS.getBUYER_TIN() + "\t" + tin);
        }

        checkBreakPaper(printer);

        printLineBeforeQr(printer);

        checkBreakPaper(printer);

        printQrCode(printer);

        checkBreakPaper(printer);

        printer.printLine(1, 75);

        if (isNonFiscalDocumentBeginAllow) {
            CloseNonFiscal closeNonFiscal = new CloseNonFiscal();
            closeNonFiscal.setPassword(printer.getUsrPassword());
            printer.executeCommand(closeNonFiscal);
        }
    }

    private void printClientEmail(ObnolorDriver printer) throws JposException {
        String email = printableDocument.getClientEmail();
        if (email != null && !email.isEmpty()) {
            printer.printText(PRINTER_CONSTANTS.getBUYER_EMAIL() + ":" + email);
        }
    }

    private void printAddDetail(ObnolorDriver printer) throws JposException {
        String name = printableDocument.getAddDetailName();
        String value = printableDocument.getAddDetailValue();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
            printer.printText(value);
            printer.printText(name);
        }
    }

    private void printHeader(ObnolorDriver printer, FontNumber boldFontNumber, FontNumber fontNumber) throws Exception {
        // The company, address, payment place, serial number, tax ID, registration number and
        // fiscal storage number all come from the stored FiscalData, not from the current device,
        // so the copy matches the original receipt.
        printer.printText(fiscalData.getCompany_name());
        printer.printText(fiscalData.getCompany_address());
        printer.printText(PRINTER_CONSTANTS.getPAYMENT_PLACE());
        printer.printText(fiscalData.getPayment_place());

        printer.printText(PRINTER_CONSTANTS.getKKT_SERIAL_NUMBER() + ": " + fiscalData.getSerial_number());

        printCachierName(printer);

        // Uses a two-digit year and the device's default locale.
        String strDate = new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault())
                .format(fiscalData.getDate_long());
        printer.printText(strDate);

        printer.printText(PRINTER_CONSTANTS.getCOMPANY_INN() + ":" + fiscalData.getCompany_tin());
        printType(printer);

        printer.printText(PRINTER_CONSTANTS.getRNM_KKT() + ":" + fiscalData.getKkt_registration_number());
        printer.printText(PRINTER_CONSTANTS.getFN() + ": " + fiscalData.getFiscal_storage_number());

        printer.printText(PRINTER_CONSTANTS.getFISCAL_SITE());
        // The copy marker is the only header line printed in bold.
        printer.printText(PRINTER_CONSTANTS.getCHECK_COPY(), boldFontNumber);

        printer.printText(PRINTER_CONSTANTS.getSHIFT_NUMBER() + ": " + fiscalData.getSession());
        printer.printText(PRINTER_CONSTANTS.getRECEIPT_NUMBER() + ": " + printableDocument.getDocumentNumber(), fontNumber);
    }

    /**
     * Prints the sell label for payment and prepayment, and the refund label for any refund or
     * cancel type. Other operation types print no type line.
     */
    private void printType(ObnolorDriver printer) throws Exception {
        String type = "";
        OperationType operationType = printableDocument.getOperationType();

        if (operationType == OperationType.prepayment || operationType == OperationType.payment) {
            type = PRINTER_CONSTANTS.getSELL();
        } else if (operationType.isAnyRefundOrCancel()) {
            type = PRINTER_CONSTANTS.getREFUND();
        }

        if (!type.isEmpty()) {
            printer.printText(type);
        }
    }

    private void printCachierName(ObnolorDriver printer) throws JposException {
        String cashier = printableDocument.getStaffName();

        if (cashier != null && !cashier.isEmpty()) {
            printer.printText(PRINTER_CONSTANTS.getSTAFF_NAME() + ": " + cashier);
        }
    }

    /**
     * Picks each item's tax group: FULL items use getTaxNum and all other payment properties use
     * getTaxNumPrepayment. Items in group _0 or _NO add the rounded price × count. Other groups
     * add getStndsAmount, which is rounded except for prepayment items. For example, two items in
     * the same group adding 100.0 and 50.5 leave 150.5 for that group.
     */
    private void printItems(ObnolorDriver printer, Map<TaxNum, Double> taxAmountMap) throws JposException {
        List<ObnolorPrintableItem> items = printableDocument.getItemList();

        for (int i = 0; i < items.size(); i++) {
            ObnolorPrintableItem item = items.get(i);
            TaxNum taxNumFinal;
            if (item.getPaymentProperty() == PaymentProperty.FULL) {
                taxNumFinal = item.getTaxNum();
            } else {
                taxNumFinal = item.getTaxNumPrepayment();
            }
            double taxAmount = 0.0;

            if (taxAmountMap.get(taxNumFinal) != null) {
                taxAmount = taxAmountMap.get(taxNumFinal);
            }

            double amount;

            if (taxNumFinal == TaxNum._0 || taxNumFinal == TaxNum._NO) {
                amount = currencyFormatter.convertDouble(item.getPrice() * item.getCount());
            } else {
                if (item.getPaymentProperty() == PaymentProperty.PREPAYMENT) {
                    amount = item.getStndsAmount();
                } else {
                    amount = currencyFormatter.convertDouble(item.getStndsAmount());
                }
            }

            taxAmount += amount;

            taxAmountMap.put(taxNumFinal, taxAmount);

            printItem(printer, item, taxNumFinal);

            checkBreakPaper(printer);
        }
    }

    /**
     * Prints the description, then a line with the count, the price and their product (count 2 at
     * 10.5 gives 21), each formatted by getValuePrintable. Next comes an upper-case property line
     * and a discount line when the discount is non-zero and the item is not a prepayment. The line
     * for the tax group passed in comes last.
     */
    private void printItem(ObnolorDriver printer, ObnolorPrintableItem item, TaxNum taxNum) throws JposException {
        double count = item.getCount();
        double price = item.getPaymentProperty() == PaymentProperty.PREPAYMENT ? item.getPrice() : item.getPrice();
        double discount = item.getItemDiscount();

        printer.printText(getItemDescription(item));
        printer.printText(item.getValuePrintable(count) + " X " + item.getValuePrintable(price) + " ="
                + item.getValuePrintable(item.getPrice() * item.getCount()));

        ItemProperty itemProperty = item.getItemProperty();
        PaymentProperty paymentProperty = item.getPaymentProperty();

        // For a non-FULL payment property the line is its name, followed by ":" and the item
        // property when there is one. For FULL, only the item property is printed, and nothing
        // when it is null.
        if (paymentProperty != PaymentProperty.FULL) {
            printer.printText(paymentProperty.getName(PRINTER_CONSTANTS).toUpperCase()
                    + (itemProperty != null ? ":" + itemProperty.getName(PRINTER_CONSTANTS).toUpperCase() : ""));
        } else if (itemProperty != null) {
            printer.printText(itemProperty.getName(PRINTER_CONSTANTS).toUpperCase());
        }

        if (Double.compare(discount, 0.0) != 0 && item.getPaymentProperty() != PaymentProperty.PREPAYMENT) {
            printer.printText(PRINTER_CONSTANTS.getDISCOUNT() + " =" + item.getValuePrintable(discount));
        }

        printer.printText(taxNum.getName());
    }

    /**
     * Prints the document total in the font passed in (the double font from printCheck), then one
     * line per payment record with its type name and amount.
     */
    private void printTotal(ObnolorDriver printer, FontNumber fontNumber) throws Exception {
        ObnolorPrintableDocument printableDocument = this.printableDocument;
        String priceRounded = printableDocument.getValuePrintable(printableDocument.getTotalAmount());
        printer.printText(PRINTER_CONSTANTS.getTOTAL_AMOUNT() + "\t=" + priceRounded, fontNumber);

        for (TotalAmountRec rec : printableDocument.getTotalAmountList()) {
            printer.printText(getPaymentTypeName(rec.getPaymentType()).toUpperCase() +
                    "\t=" + printableDocument.getValuePrintable(rec.getAmount()));
        }
    }

    /**
     * Advance payments use the PREPAYMENT label; every other type prints its CheckPaymentType name
     * in the check.
     */
    public String getPaymentTypeName(PaymentType type) {
        CheckPaymentType typeToCheck = getCheckPaymentType(type);
        if (typeToCheck == CheckPaymentType.ADVANCE_PAYMENT) {
            return PRINTER_CONSTANTS.getPREPAYMENT();
        }
        return typeToCheck.getNameInCheck();
    }

    /**
     * Sorts the groups by ascending tax code so the line order does not depend on HashMap
     * iteration. Groups that sum to exactly zero are skipped. Group _0 gets its own label, and
     * each sum is rounded again before formatting.
     */
    private void printVatAmount(ObnolorDriver printer, Map<TaxNum, Double> taxAmountMap) throws JposException {
        List<TaxNum> taxNums = new ArrayList<>(taxAmountMap.keySet());
        Collections.sort(taxNums, (taxNum1, taxNum2) -> taxNum1.getCode() - taxNum2.getCode());

        for (TaxNum taxNum : taxNums) {
            if (Double.compare(taxAmountMap.get(taxNum), 0.0) != 0) {
                final String resultStr = (taxNum == TaxNum._0
                        ? PRINTER_CONSTANTS.getAMOUNT_VAT_0()
                        : PRINTER_CONSTANTS.getAMOUNT_VAT())
                        + " " + taxNum.getName().toUpperCase()
                        + "\t=" + printableDocument
                        .getValuePrintable(currencyFormatter.convertDouble(taxAmountMap.get(taxNum)));
                printer.printText(resultStr);
            }
        }
    }

    /**
     * Encodes printableDocument.getQrText() using the library's barcode settings for text font,
     * position, bar width, height and print type.
     */
    private void printQrCode(ObnolorDriver printer) throws JposException {
        final PrinterBarcode bc = new PrinterBarcode();
        bc.setTextFont(1);
        bc.setTextPosition(0);
        bc.setBarWidth(5);
        bc.setHeight(100);
        bc.setPrintType(1);
        bc.setText(printableDocument.getQrText());
        // QR code barcode type
        bc.setType(21);

        printer.printBarcode(bc);
    }

    /**
     * Builds one line from up to three parts, each followed by a space except the FP part.
     * Taxation appears only for a code above 0, and FD and FP only when their stored strings are
     * non-empty. For example, taxation 0, FD "123" and an empty FP print only the formatted FD
     * part and a trailing space. The line is printed even when all parts are missing.
     */
    private void printLineBeforeQr(ObnolorDriver printer) throws JposException {
        final StringBuilder str = new StringBuilder();
        int taxation = printableDocument.getTaxation();
        if (taxation > 0) {
            str.append(PRINTER_CONSTANTS.getCOMPANY_TAXATION());
            str.append(":");
            str.append(Taxation.createTaxationFromCode(taxation).getName(PRINTER_CONSTANTS));
            str.append(" ");
        }
        String fiscalDocument = fiscalData.getFiscal_document();
        if (!fiscalDocument.isEmpty()) {
            String fdStr = String.format(PRINTER_CONSTANTS.getFD(), fiscalDocument);
            str.append(fdStr);
            str.append(" ");
        }
        String fiscalAttribute = fiscalData.getFiscal_attribute();
        if (!fiscalAttribute.isEmpty()) {
            String fpStr = String.format(PRINTER_CONSTANTS.getFP(), fiscalAttribute);
            str.append(fpStr);
        }

        printer.printText(str.toString());
    }
}
