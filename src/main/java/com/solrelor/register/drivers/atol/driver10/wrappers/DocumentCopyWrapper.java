/*
 * Prints a copy of an already stored receipt on an Atol printer, building on the purchase wrapper
 * it extends. getCopyObservable drives the run: it reports a state string at each stage, prepares
 * the driver and session, prints any terminal slips, then calls printCheck. printCheck prints the
 * header, items, discount, buyer data, totals, taxation, registration and fiscal data, in that
 * order. printItems fills a per-tax map that printTotal later reads, so the two must run in this
 * order against the same map. Amounts come from the wrapped document and are formatted with a
 * formatter built for its currency.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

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
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.atol.AtolConstants;
import com.solrelor.register.drivers.atol.AtolPrintableDocument;
import com.solrelor.register.drivers.atol.AtolPrintableItem;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.atol.driver10.FontSize;
import com.solrelor.register.drivers.atol.driver10.TextAlignment;
import com.solrelor.register.drivers.atol.driver10.TextWrap;
import com.solrelor.register.drivers.atol.enums.CloseCheckType;
import com.solrelor.register.drivers.atol.enums.TaxNum;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.privevex.common.util.Util;

import io.reactivex.Emitter;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DocumentCopyWrapper extends BuyWrapper {

    /**
     * Minimum width of the fiscal document number and fiscal attribute; formatNumber pads shorter
     * values with leading zeros up to this width.
     */
    private static final int FISCAL_DATA_PRINT_LENGTH = 10;

    /**
     * Suffix that printItem appends to the item-property label only when the property is PAYMENT;
     * it is read from resources once, when the class loads.
     */
    private static final String PAYMENT_PAYOUT = Util.getString(R.string.atol_payment_payout);

    private final PrinterConstants PRINTER_CONSTANTS = AtolConstants.INSTANCE;

    /**
     * This field and the next three are set once in the constructor from the same operation data,
     * so every print step reads one document.
     */
    private final Document document;

    private final AtolPrintableDocument printableDocument;

    private final FiscalData fiscalData;

    private final CurrencyFormatter currencyFormatter;

    /**
     * Derives the printable document, fiscal data and currency formatter from the operation's
     * document once, before any printing starts.
     */
    public DocumentCopyWrapper(final ReceiptOperationData buyOperationData) {
        super(buyOperationData);
        document = buyOperationData.getDocument();
        printableDocument = new AtolPrintableDocument(document);
        fiscalData = document.getFiscalData();
        currencyFormatter = CurrencyFormatter.createWith(document.getCurrency());
    }

    /**
     * The Observable is cold: nothing prints until subscription, and each subscription runs the
     * whole print sequence again. A localized state string is emitted before each stage, and
     * completion comes after the beep. Any exception stops the remaining stages and reaches
     * onError through convertError.
     */
    public Observable<String> getCopyObservable() {
        return Observable.create(e -> {
            try {
                e.onNext(getString(R.string.print_atol_state_printing));
                AtolDriver10 atolDriver10 = getAtolDriver();
                // prepare runs before prepareSession on the same driver, and both run before
                // anything is printed.
                prepare(atolDriver10);
                prepareSession(atolDriver10, e);
                // Terminal slips print before the receipt copy, and only when
                // isSlipPrintingRequired allows it for this document.
                if (isSlipPrintingRequired(printableDocument)) {
                    printTerminalSlip(e, atolDriver10);
                }
                e.onNext(getString(R.string.print_atol_state_open_check));
                atolDriver10.printScroll(2);
                e.onNext(getString(R.string.print_atol_state_print_check));
                printCheck(atolDriver10, getPrintableDocument());
                e.onNext(getString(R.string.print_atol_state_close_check));
                // The beep marks the end of printing; completion is signalled only if the beep
                // call returns normally.
                atolDriver10.beep();
                e.onComplete();
            } catch (Exception ex) {
                e.onError(convertError(ex));
            }
        });
    }

    /**
     * The order of calls is the order of the lines on paper. The tax map is created fresh for each
     * run, so totals from one copy never carry into the next.
     */
    @Override
    void printCheck(final AtolDriver10 atolDriver, final AtolPrintableDocument atolPrintableDocument) throws Exception {
        atolDriver.printScroll(1);
        printHeader(atolDriver);
        HashMap<TaxNum, Double> taxNumDoubleHashMap = new HashMap<>();
        printItems(atolDriver, taxNumDoubleHashMap);
        printDiscount(atolDriver);
        printCompanyData(atolDriver);
        printEmail(atolDriver);
        printTotal(atolDriver, taxNumDoubleHashMap);
        printTaxation(atolDriver);
        printRegData(atolDriver);
        printLift(atolDriver);
        atolDriver.printScroll(3);
    }

    /**
     * Prints the primary slip, then the secondary one, skipping whichever is null. The six-line
     * scroll and the break between slips happen only when both exist, so a single slip gets no
     * separator.
     */
    @Override
    void printTerminalSlip(Emitter<String> e, AtolDriver10 atolDriver10) throws AtolException {
        BasePrintableDocument printableDocument = getPrintableDocument();
        TerminalSlipPrintable primaryTerminalSlipPrintable = printableDocument.getPrimaryTerminalSlipPrintable();
        if (primaryTerminalSlipPrintable != null) {
            e.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(primaryTerminalSlipPrintable, atolDriver10);
        }
        TerminalSlipPrintable secondaryTerminalSlipPrintable = printableDocument.getSecondaryTerminalSlipPrintable();
        if (secondaryTerminalSlipPrintable != null) {
            if (primaryTerminalSlipPrintable != null) {
                atolDriver10.printScroll(6);
                doBreakBetweenSlipSlipCopy(atolDriver10);
            }
            e.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(secondaryTerminalSlipPrintable, atolDriver10);
        }
    }

    /**
     * Header lines are the centered copy marker, the operation type, the additional detail and the
     * document number, then an empty centered line as a spacer before the items.
     */
    private void printHeader(final AtolDriver10 atolDriver) throws Exception {
        atolDriver.printText(PRINTER_CONSTANTS.getCHECK_COPY(), TextAlignment.CENTER, TextWrap.NONE, FontSize.DEFAULT);
        printType(atolDriver);
        atolDriver.printAddDetail(printableDocument.getAddDetailName(), printableDocument.getAddDetailValue());
        atolDriver.printDocumentNumber(printableDocument.getDocumentNumber());
        atolDriver.printText("", TextAlignment.CENTER, TextWrap.NONE, FontSize.DEFAULT);
    }

    /**
     * prepayment and payment print the sell label, and any refund or cancel type prints the refund
     * label. Every other type yields an empty string, which is filtered out, so no line is
     * printed.
     */
    private void printType(final AtolDriver10 atolDriver) throws Exception {
        OperationType operationType = printableDocument.getOperationType();
        String textType;
        if (operationType == OperationType.prepayment || operationType == OperationType.payment) {
            textType = PRINTER_CONSTANTS.getSELL();
        } else if (operationType.isAnyRefundOrCancel()) {
            textType = PRINTER_CONSTANTS.getREFUND();
        } else {
            textType = "";
        }
        if (!textType.isEmpty()) {
            atolDriver.printText(textType, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
    }

    /**
     * The buyer email line is printed only when the email is non-null and non-empty.
     */
    private void printEmail(final AtolDriver10 atolDriver) throws AtolException {
        String clientEmail = printableDocument.getClientEmail();
        if (clientEmail != null && !clientEmail.isEmpty()) {
            String textToPrint = PRINTER_CONSTANTS.getBUYER_EMAIL() + " " + clientEmail;
            atolDriver.printText(textToPrint, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
    }

    /**
     * Buyer name and buyer TIN are independent: each line is printed only when its own value is
     * non-empty, so either can appear alone. The TIN goes through
     * PrinterUtil.getClientCompanyTin12 before printing.
     */
    private void printCompanyData(final AtolDriver10 atolDriver) throws AtolException {
        String clientCompanyName = printableDocument.getClientCompanyName();
        if (clientCompanyName != null && !clientCompanyName.isEmpty()) {
            String textToPrint = PRINTER_CONSTANTS.getBUYER() + " " + clientCompanyName;
            atolDriver.printText(textToPrint, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
        String clientCompanyTin = printableDocument.getClientCompanyTin();
        if (clientCompanyTin != null && !clientCompanyTin.isEmpty()) {
            String textToPrint = PRINTER_CONSTANTS.getBUYER_TIN() + " " + PrinterUtil.getClientCompanyTin12(printableDocument.getClientCompanyTin());
            atolDriver.printText(textToPrint, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
    }

    /**
     * For each item, picks the tax number from its stnds value, using the prepayment variant
     * unless the payment property is FULL. It adds the item's stnds amount to that tax number's
     * running total in the map, then prints the item. Amounts pass through currencyFormatter,
     * except prepayment items whose tax number is neither _0 nor _NO, which are added as they are.
     * For example, two FULL items with the same stnds and amounts 10 and 5 leave one key holding
     * the sum of both converted amounts.
     */
    private void printItems(final AtolDriver10 atolDriver, final Map<TaxNum, Double> taxNumDoubleHashMap) throws AtolException {
        for (AtolPrintableItem printableItem : printableDocument.getItemList()) {
            TaxNum taxNum;
            if (printableItem.getPaymentProperty() == PaymentProperty.FULL) {
                taxNum = TaxNum.getTaxNumByStnds(printableItem.getStnds());
            } else {
                taxNum = TaxNum.getTaxNumPrePaymentByStnds(printableItem.getStnds());
            }
            // The first item for a tax number starts that number's total at zero.
            Double taxSum = taxNumDoubleHashMap.get(taxNum);
            if (taxSum == null) {
                taxSum = 0D;
            }
            double stndsAmount;
            if (taxNum == TaxNum._0 || taxNum == TaxNum._NO) {
                stndsAmount = currencyFormatter.convertDouble(printableItem.getStndsAmount());
            } else {
                if (printableItem.getPaymentProperty() == PaymentProperty.PREPAYMENT) {
                    stndsAmount = printableItem.getStndsAmount();
                } else {
                    stndsAmount = currencyFormatter.convertDouble(printableItem.getStndsAmount());
                }
            }
            taxNumDoubleHashMap.put(taxNum, taxSum + stndsAmount);
            // Discount percent and tax are passed as 0, so printItem computes no per-item discount
            // for these calls.
            printItem(atolDriver, printableItem, 0, taxNum, 0, currencyFormatter.convertDouble(taxNumDoubleHashMap.get(taxNum)));
        }
    }

    /**
     * Prints one item block: name, a count-times-price line, an optional discount, the tax name,
     * the item property, the payment property and an optional marking line, then one scroll line.
     * For a non-prepayment item with price 100, count 2 and discountPercent 0.1: priceSum is 200,
     * discountSum is 20, priceSum becomes 180 and price 90, printed as 2 * 90 =180. Prepayment
     * items keep their unit price. A count of 0 on a non-prepayment item divides 0 by 0, which
     * gives NaN.
     */
    private void printItem(final AtolDriver10 atolDriver, final AtolPrintableItem printableItem, final double discountPercent,
                           final TaxNum taxNum, final double tax, final double summByTax) throws AtolException {
        double count = printableItem.getCount();
        double priceSum = printableItem.getPrice() * count;
        double discountSum = priceSum * discountPercent;
        priceSum -= discountSum;
        double price;
        if (printableItem.getPaymentProperty() == PaymentProperty.PREPAYMENT) {
            price = printableItem.getPrice();
        } else {
            price = priceSum / count;
        }
        atolDriver.printText(printableItem.getProductNameExt(), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        String printedText = printableDocument.getValuePrintable(count) + " * " + printableDocument.getValuePrintable(price) + " ="
                + printableDocument.getValuePrintable(price * count);
        atolDriver.printText(printedText, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        // The discount line is skipped for prepayment items and whenever discountSum is exactly
        // zero.
        if (Double.compare(discountSum, 0D) != 0 && printableItem.getPaymentProperty() != PaymentProperty.PREPAYMENT) {
            atolDriver.printText(PRINTER_CONSTANTS.getDISCOUNT() + " =" + printableDocument.getValuePrintable(discountSum),
                    TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
        // _NO prints no tax line.
        if (taxNum != TaxNum._NO) {
            atolDriver.printText(taxNum.getNameId19(), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
        ItemProperty itemProperty = printableItem.getItemProperty();
        if (itemProperty != null) {
            // The property label is upper-cased before the PAYMENT suffix is appended, so the
            // suffix keeps its own case.
            String text = itemProperty.getStringName().toUpperCase();
            if (itemProperty == ItemProperty.PAYMENT) {
                text += " " + PAYMENT_PAYOUT;
            }
            atolDriver.printText(text, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }

        // Every item block ends with its payment-property name in upper case.
        atolDriver.printText(printableItem.getPaymentProperty().getName(PRINTER_CONSTANTS).toUpperCase(),
                TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);

        // For marked goods, the KT line with the decoded marking value follows.
        if (printableItem.hasMarkingTag()) {
            MarkingDecoder markingDecoder = MarkingDecoderHelper.getInstance().
                    provideMarkingDecoder(printableItem.getMarkingType(), printableItem.getMarkingTag());
            atolDriver.printText(PRINTER_CONSTANTS.getKT() + " " + markingDecoder.getPrintValue(),
                    TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }

        atolDriver.printScroll(1);
    }

    /**
     * Prints the grand total in large font, then per-tax totals, then one line per payment record
     * in list order, and finally deposit and change when present.
     */
    private void printTotal(final AtolDriver10 atolDriver, final Map<TaxNum, Double> taxNumDoubleHashMap) throws AtolException {
        double totalAmount = printableDocument.getTotalAmount();
        String amountText = printableDocument.getValuePrintable(totalAmount);
        atolDriver.printText(PRINTER_CONSTANTS.getTOTAL_AMOUNT() + " =" + amountText,
                TextAlignment.LEFT, TextWrap.WORDS, FontSize.LARGE);
        printVatAmount(atolDriver, taxNumDoubleHashMap);
        for (TotalAmountRec item : printableDocument.getTotalAmountList()) {
            double sum = item.getAmount();
            atolDriver.printText(getPaymentTypeName(item.getPaymentType()).toUpperCase() + " =" + printableDocument.getValuePrintable(sum),
                    TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
        printChangeIfNeed(atolDriver);
    }

    /**
     * VOUCHER is printed with the prepayment label; every other type takes its name from the
     * CloseCheckType mapped to it.
     */
    public String getPaymentTypeName(PaymentType paymentType) {
        if (paymentType == PaymentType.VOUCHER) {
            return PRINTER_CONSTANTS.getPREPAYMENT_TYPE();
        } else {
            return CloseCheckType.getByPaymentType(paymentType).getName();
        }
    }

    /**
     * Lists tax totals in descending order of tax code, so codes 1, 3 and 2 print as 3, 2, 1. Any
     * tax number whose total compares equal to zero is skipped. Each printed total is passed
     * through currencyFormatter before formatting.
     */
    private void printVatAmount(final AtolDriver10 atolDriver, final Map<TaxNum, Double> taxNumDoubleHashMap) {
        List<TaxNum> taxNums = new ArrayList<>(taxNumDoubleHashMap.keySet());
        Collections.sort(taxNums, (o1, o2) -> o2.getCode() - o1.getCode());
        for (TaxNum taxNum : taxNums) {
            if (Double.compare(taxNumDoubleHashMap.get(taxNum), 0D) != 0) {
                atolDriver.printText(" " + PRINTER_CONSTANTS.getAMOUNT_VAT() + " " + taxNum.getNameId19().toUpperCase() + " ="
                                + printableDocument.getValuePrintable(currencyFormatter.convertDouble(taxNumDoubleHashMap.get(taxNum))),
                        TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
            }
        }
    }

    /**
     * Deposit and change lines appear together, and only when the document has a change record.
     */
    private void printChangeIfNeed(final AtolDriver10 atolDriver) {
        ChangeRec changeRec = printableDocument.getChangeRec();
        if (changeRec != null) {
            atolDriver.printText(PRINTER_CONSTANTS.getDEPOSIT() + ": =" + printableDocument.getValuePrintable(changeRec.getDeposit()),
                    TextAlignment.LEFT, TextWrap.NONE, FontSize.DEFAULT);
            atolDriver.printText(PRINTER_CONSTANTS.getCHANGE() + ": =" + printableDocument.getValuePrintable(changeRec.getChange()),
                    TextAlignment.LEFT, TextWrap.NONE, FontSize.DEFAULT);
        }
    }

    /**
     * Only when a discount record exists, prints the pre-discount amount and the discount sum as
     * hinted lines formatted by the currency formatter.
     */
    private void printDiscount(final AtolDriver10 atolDriver) {
        DiscountRec discountRec = printableDocument.getDiscountRec();
        if (discountRec != null) {
            atolDriver.printTextWithHint(PRINTER_CONSTANTS.getPRE_AMOUNT(),
                    currencyFormatter.doubleFormat(discountRec.getInitialAmount()), true);
            atolDriver.printTextWithHint(PRINTER_CONSTANTS.getDISCOUNT_SUM(),
                    currencyFormatter.doubleFormat(discountRec.getDiscountSum()), true);
        }
    }

    /**
     * A taxation code of 0 or below prints nothing. A positive code is turned into a Taxation, and
     * its name is printed after a fixed prefix.
     */
    private void printTaxation(final AtolDriver10 atolDriver) {
        int taxation = printableDocument.getTaxation();
        if (taxation > 0) {
            String taxationString = "СНО: " + Taxation.createTaxationFromCode(taxation).getName(PRINTER_CONSTANTS);
            atolDriver.printText(taxationString, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
    }

    /**
     * Prints the fiscal block: an optional staff name, fiscal site, device serial, shift number,
     * date and time, OFD data, company TIN, registration number and fiscal storage number. The
     * document number and fiscal attribute follow when present.
     */
    private void printLift(final AtolDriver10 atolDriver) {
        String staffName = printableDocument.getStaffName();
        if (staffName != null && !staffName.isEmpty()) {
            atolDriver.printText(PRINTER_CONSTANTS.getSTAFF_NAME() + ": " + staffName, TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
        atolDriver.printText(PRINTER_CONSTANTS.getFISCAL_SITE(), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);

        atolDriver.printText(PRINTER_CONSTANTS.getKKT_SERIAL_NUMBER() + ":" + fiscalData.getSerial_number(),
                TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);

        atolDriver.printText(PRINTER_CONSTANTS.getSHIFT_NUMBER() + " " + fiscalData.getSession(), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);

        // The date uses dd.MM.yy HH:mm in the device's default locale; a new formatter is created
        // on each call.
        atolDriver.printText("Дата " + "Время" + " "
                + new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(fiscalData.getDate_long()), TextAlignment.LEFT, TextWrap.NONE, FontSize.DEFAULT);

        atolDriver.printOfdData(true);

        atolDriver.printText(PRINTER_CONSTANTS.getCOMPANY_INN() + ":" + fiscalData.getCompany_tin(), TextAlignment.LEFT, TextWrap.NONE, FontSize.DEFAULT);

        atolDriver.printText(PRINTER_CONSTANTS.getRNM_KKT() + ":" + fiscalData.getKkt_registration_number(), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);

        atolDriver.printText(PRINTER_CONSTANTS.getFN() + " " + fiscalData.getFiscal_storage_number(), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);

        String fiscal_document_number = fiscalData.getFiscal_document();

        // The fiscal document number and the fiscal attribute are each printed only when
        // non-empty. Each is zero-padded by formatNumber and inserted into a format string from
        // the printer constants.
        if (fiscal_document_number != null && !fiscal_document_number.isEmpty()) {
            String formatted = formatNumber(fiscal_document_number);
            atolDriver.printText(String.format(PRINTER_CONSTANTS.getFD(), formatted), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
        String identification_attribute_received = fiscalData.getFiscal_attribute();
        if (identification_attribute_received != null && !identification_attribute_received.isEmpty()) {
            String formatted = formatNumber(identification_attribute_received);
            atolDriver.printText(String.format(PRINTER_CONSTANTS.getFP(), formatted), TextAlignment.LEFT, TextWrap.WORDS, FontSize.DEFAULT);
        }
    }

    /**
     * Company name, address and payment place wrap with TextWrap.CHARS. Values are concatenated as
     * returned, so a null value prints as the text null.
     */
    private void printRegData(final AtolDriver10 atolDriver) throws AtolException {
        atolDriver.printText(PRINTER_CONSTANTS.getCOMPANY_NAME() + ": " + fiscalData.getCompany_name(), TextAlignment.LEFT, TextWrap.CHARS, FontSize.DEFAULT);
        atolDriver.printText(PRINTER_CONSTANTS.getCOMPANY_ADDRESS() + ": " + fiscalData.getCompany_address(), TextAlignment.LEFT, TextWrap.CHARS, FontSize.DEFAULT);
        atolDriver.printText(PRINTER_CONSTANTS.getPAYMENT_PLACE() + ": " + fiscalData.getPayment_place(), TextAlignment.LEFT, TextWrap.CHARS, FontSize.DEFAULT);
    }

    /**
     * Left-pads with zeros to at least ten characters: 12345 becomes 0000012345. A value that
     * already has ten or more characters is returned unchanged.
     */
    private String formatNumber(final String number) {
        StringBuilder builder = new StringBuilder(number);
        while (builder.length() < FISCAL_DATA_PRINT_LENGTH) {
            builder.insert(0, "0");
        }
        return builder.toString();
    }
}
