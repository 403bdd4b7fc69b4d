/*
 * Reprints a copy of an already fiscalized receipt as plain text lines on the Atol printer, taking
 * its content from the stored Document and its FiscalData instead of opening a fiscal check.
 * getCopyObservable prepares the driver and session and prints any terminal slips first.
 * printCheck then lays out the header, the items, the discount, the buyer details, the totals with
 * VAT and payments, the taxation system, the company registration data and the closing block with
 * the fiscal identifiers. printItems fills a per-tax VAT map that printTotal later prints, so that
 * order must stay. The class reuses BuyWrapper's preparation and slip printing, overriding
 * printCheck and printTerminalSlip.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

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
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.atol.AtolPrintableDocument;
import com.solrelor.register.drivers.atol.AtolPrintableItem;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.atol.driver.AtolException;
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
     * These labels are resolved through Util.getString once, when the class is initialized, and
     * keep that text for the life of the class.
     */
    private static final String AMOUNT_VAT = Util.getString(R.string.atol_amount_vat);
    private static final String CASHIER = Util.getString(R.string.atol_cashier);
    private static final String FP = Util.getString(R.string.atol_fp);
    private static final String FD = Util.getString(R.string.atol_fd);

    private static final String SHIFT_NUMBER = Util.getString(R.string.atol_shift_number);
    private static final String FISCAL_SITE = Util.getString(R.string.ru_fis_print_common_fiscal_site);
    private static final String FISCAL_DATA_FN = Util.getString(R.string.atol_fn);
    /**
     * This is the width that formatNumber pads fiscal document and attribute numbers to.
     */
    private static final int FISCAL_DATA_PRINT_LENGTH = 10;
    private static final String FN = Util.getString(R.string.ru_fis_print_common_rn_kkt);
    private static final String ZN_KKT = Util.getString(R.string.ru_fis_print_common_zn_kkt);

    private static final String KT = Util.getString(R.string.ru_fis_print_common_kt);

    private static final String SELL = Util.getString(R.string.ru_fis_print_common_sell);
    private static final String REFUND = Util.getString(R.string.ru_fis_print_common_refund);
    private static final String RECEIPT_COPY = Util.getString(R.string.atol_receipt_copy);
    private static final String DISCOUNT = Util.getString(R.string.ru_fis_print_common_discount);
    private static final String TIN = Util.getString(R.string.ru_fis_print_common_tin);
    private static final String USER = Util.getString(R.string.atol_user);
    private static final String PAYMENT_PLACE = Util.getString(R.string.atol_payment_place);
    private static final String ADDRESS = Util.getString(R.string.atol_address);
    private static final String PREPAYMENT_TYPE = Util.getString(R.string.atol_prepayment_type);

    private static final String TOTAL = Util.getString(R.string.ru_fis_print_common_total_amount);
    private static final String RECEIVED = Util.getString(R.string.atol_received);
    private static final String PAYMENT_PAYOUT = Util.getString(R.string.atol_payment_payout);
    private static final String BUYER = Util.getString(R.string.ru_fis_print_common_buyer);
    private static final String BUYER_TIN = Util.getString(R.string.ru_fis_print_common_buyer_tin);
    private static final String BUYER_EMAIL = Util.getString(R.string.ru_fis_print_common_buyer_email);

    private final Document document;
    private final FiscalData fiscalData;
    private final AtolPrintableDocument printableDocument;
    private final  CurrencyFormatter currencyFormatter;

    /**
     * The document, its printable form, its fiscal data and a currency formatter for the
     * document's currency are captured once here and shared by all the print methods.
     */
    public DocumentCopyWrapper(ReceiptOperationData data) {
        super(data);
        document = data.getDocument();
        printableDocument = new AtolPrintableDocument(document);
        fiscalData = document.getFiscalData();
        currencyFormatter = CurrencyFormatter.createWith(document.getCurrency());
    }

    public Observable<String> getCopyObservable() {
        // This uses a plain Observable that emits straight to the raw emitter, so no backpressure
        // strategy or wrapper hooks are involved.
        return Observable.create(emitter -> {
            try {
                emitter.onNext(getString(R.string.print_atol_state_printing));
                AtolDriver atolDriver = getAtolDriver();
                prepare(atolDriver);
                prepareSession(atolDriver, emitter);
                // Terminal slips, when they are required, are printed before the receipt copy.
                if (isSlipPrintingRequired(printableDocument)) printTerminalSlip(emitter,atolDriver);
                emitter.onNext(getString(R.string.print_atol_state_open_check));
                atolDriver.scroll(2);
                emitter.onNext(getString(R.string.print_atol_state_print_check));
                printCheck(atolDriver, getPrintableDocument());
                emitter.onNext(getString(R.string.print_atol_state_close_check));
                atolDriver.Beep();
                emitter.onComplete();
            } catch (Exception e) {
                // Any failure in preparation, slip printing or check printing ends the stream with
                // a converted error.
                emitter.onError(convertError(e));
            }
        });
    }

    @Override
    void printCheck(AtolDriver atolDriver, AtolPrintableDocument printableDocument) throws Exception {
        // The order matters: printItems fills vatAmountForOneTax, and printTotal reads it later to
        // print the VAT lines.
        atolDriver.scroll(1);
        printHeader(atolDriver);
        Map<TaxNum, Double> vatAmountForOneTax = new HashMap<>();
        printItems(atolDriver, vatAmountForOneTax);
        printDiscount(atolDriver);
        printCompanyData(atolDriver);
        printEmail(atolDriver);
        printTotal(atolDriver, vatAmountForOneTax);
        printTaxation(atolDriver);
        printRegData(atolDriver);
        printLift(atolDriver);
        atolDriver.scroll(3);
    }

    @Override
    void printTerminalSlip(Emitter<String> emitter, AtolDriver atolDriver) throws AtolException {
        BasePrintableDocument printableDocument = getPrintableDocument();
        TerminalSlipPrintable primarySlip = printableDocument.getPrimaryTerminalSlipPrintable();
        if (primarySlip != null) {
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(primarySlip, atolDriver);
        }
        TerminalSlipPrintable secondarySlip = printableDocument.getSecondaryTerminalSlipPrintable();
        if (secondarySlip != null) {
            if (primarySlip != null) {
                atolDriver.scroll(6);
                doBreakBetweenSlipSlipCopy(atolDriver);
            }
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(secondarySlip, atolDriver);
        }
    }

    private void printHeader(AtolDriver atolDriver) throws Exception {
        // The header is the copy label, the operation type line, the document number and then a
        // blank line.
        atolDriver.printMediumText(RECEIPT_COPY, 1, 0);
        printType(atolDriver);
        atolDriver.printDocumentNumber(printableDocument.getDocumentNumber());
        atolDriver.printMediumText("", 1, 0);
    }

    private void printType(AtolDriver atolDriver) throws Exception {
        // Prepayment and payment print the sell label, and any refund or cancel prints the refund
        // label. Other operation types leave the string empty, so no type line is printed.
        String documentHeader = "";
        OperationType type = printableDocument.getOperationType();
        if (type == OperationType.prepayment || type == OperationType.payment) {
            documentHeader = SELL;
        } else if (type.isAnyRefundOrCancel()) {
            documentHeader = REFUND;
        }
        if (!documentHeader.isEmpty()) {
            atolDriver.printMediumText(documentHeader, 0, 1);
        }
    }

    private void printEmail(AtolDriver atolDriver) throws AtolException {
        String clientEmail = printableDocument.getClientEmail();
        if (clientEmail != null && !clientEmail.isEmpty()) {
            atolDriver.printText(BUYER_EMAIL + " " + clientEmail, 0, 1);
        }
    }


    private void printCompanyData(AtolDriver atolDriver) throws AtolException {
        // The buyer name and TIN each print only when they are non-null and non-empty; the TIN is
        // formatted by PrinterUtil.getClientCompanyTin12.
        String clientCompanyName = printableDocument.getClientCompanyName();
        if (clientCompanyName != null && !clientCompanyName.isEmpty()) {
            atolDriver.printText(BUYER + " " + clientCompanyName, 0, 1);
        }
        String clientCompanyTin = printableDocument.getClientCompanyTin();
        if (clientCompanyTin != null && !clientCompanyTin.isEmpty()) {
            atolDriver.printText(BUYER_TIN + " " + PrinterUtil.getClientCompanyTin12(printableDocument.getClientCompanyTin()), 0, 1);
        }
    }

    private void printItems(AtolDriver atolDriver,
                            Map<TaxNum, Double> vatAmountForOneTax) throws AtolException {
        for (AtolPrintableItem item : printableDocument.getItemList()) {
            TaxNum taxNum;
            if (item.getPaymentProperty() == PaymentProperty.FULL) {
                taxNum = TaxNum.getTaxNumByStnds(item.getStnds());
            } else {
                taxNum = TaxNum.getTaxNumPrePaymentByStnds(item.getStnds());
            }
           Double vatAmount = vatAmountForOneTax.get(taxNum);
            if (vatAmount == null) vatAmount = 0d;
            double itemStandAmount = 0;
            if (taxNum == TaxNum._0 || taxNum == TaxNum._NO) {
                itemStandAmount = currencyFormatter.convertDouble(item.getPrice() * item.getCount());
            } else if (item.getPaymentProperty() == PaymentProperty.PREPAYMENT) {
                itemStandAmount = item.getStndsAmount();
            } else {
                itemStandAmount = currencyFormatter.convertDouble(item.getStndsAmount());
            }
            vatAmount += itemStandAmount;
            vatAmountForOneTax.put(taxNum, vatAmount);
            printItem(atolDriver, item, taxNum, currencyFormatter.convertDouble(vatAmountForOneTax.get(taxNum)));
        }
    }

    private void printItem(AtolDriver atolDriver,
                           AtolPrintableItem item, TaxNum taxNum, double standAmount) throws AtolException {
        double count = item.getCount();
        double discount = item.getItemDiscount();
        double price;
        if (item.getPaymentProperty() == PaymentProperty.PREPAYMENT) {
            price = item.getPrice();
        } else {
            price = item.getPrice();
        }
        double sum = price * count;

        atolDriver.printMediumText(item.getProductNameExt(), 0, 1);
        atolDriver.printMediumText(printableDocument.getValuePrintable(count) + " * " +
                printableDocument.getValuePrintable(price) + " =" + printableDocument.getValuePrintable(sum), 0, 1);
        // A discount line is printed only when the discount is non-zero and the item is not a
        // prepayment.
        if (Double.compare(discount, 0d) != 0) {
            if (item.getPaymentProperty() != PaymentProperty.PREPAYMENT) {
                atolDriver.printMediumText(DISCOUNT + " =" + printableDocument.getValuePrintable(discount), 0, 1);
            }
        }
        if (taxNum != TaxNum._NO) {
            atolDriver.printMediumText(taxNum.getNameId19(), 0, 1);
        }
        ItemProperty itemProperty = item.getItemProperty();
        if (itemProperty != null) {
            String itemPropertyName = itemProperty.getStringName().toUpperCase();
            // The PAYMENT property gets the payout label appended after its name.
            if (itemProperty == ItemProperty.PAYMENT) itemPropertyName += " " + PAYMENT_PAYOUT;
            atolDriver.printMediumText(itemPropertyName, 0, 1);
        }
        atolDriver.printMediumText(item.getPaymentProperty().getName().toUpperCase(), 0, 1);
        if (item.hasMarkingTag()) {
            // The marking code is decoded according to the item's marking type, and its printable
            // value follows the KT label.
            MarkingDecoder markingDecoder = MarkingDecoderHelper.getInstance().provideMarkingDecoder(item.getMarkingType(), item.getMarkingTag());
            atolDriver.printMediumText(KT + " " + markingDecoder.getPrintValue(), 0, 1);
        }
        atolDriver.scroll(1);
    }

    private void printTotal(AtolDriver atolDriver,
                            Map<TaxNum, Double> vatAmountForOneTax) throws AtolException {
        final double sum = printableDocument.getTotalAmount();
        String sumText = printableDocument.getValuePrintable(sum);
        atolDriver.printLargeText(TOTAL + " =" + sumText, 0, 1);
        printVatAmount(atolDriver, vatAmountForOneTax);
        for (TotalAmountRec jTotalAmountRec : printableDocument.getTotalAmountList()) {
            double subSum = jTotalAmountRec.getAmount();
            atolDriver.printMediumText(getPaymentTypeName(jTotalAmountRec.getPaymentType()).toUpperCase() + " =" + printableDocument.getValuePrintable(subSum), 0, 1);
        }
        printChangeIfNeed(atolDriver);
    }

    public String getPaymentTypeName(PaymentType paymentType ){
       // VOUCHER payments are labelled with the prepayment-type text; every other type takes its
       // name from the CloseCheckType mapped by getPaymentTypeName.
       if (paymentType == PaymentType.VOUCHER)  return PREPAYMENT_TYPE;
       return CloseCheckType.getByPaymentType(paymentType).getName();
    }

    private void printVatAmount(AtolDriver atolDriver,
                                Map<TaxNum, Double> vatAmountForOneTax) throws AtolException {
        List<TaxNum> keyList = new ArrayList<>(vatAmountForOneTax.keySet());
        // highest tax code first
        Collections.sort(keyList, (o1, o2) -> o2.getCode() - o1.getCode());
        for (TaxNum key : keyList) {
            if (Double.compare(vatAmountForOneTax.get(key), 0d) != 0) {
                atolDriver.printMediumText(" " + AMOUNT_VAT + " " + key.getNameId19().toUpperCase() + " =" + printableDocument.getValuePrintable(currencyFormatter.convertDouble(vatAmountForOneTax.get(key))), 0, 1);
            }
        }
    }

    private void printChangeIfNeed(AtolDriver atolDriver) throws AtolException {
        // Deposit and change lines are printed only when the document carries a ChangeRec.
        ChangeRec changeRec = printableDocument.getChangeRec();
        if (changeRec != null) {
            atolDriver.printMediumText(Util.getString(R.string.deposit).toUpperCase() + ": =" + printableDocument.getValuePrintable(changeRec.getDeposit()), 0, 0);
            atolDriver.printMediumText(Util.getString(R.string.change).toUpperCase() + ": =" + printableDocument.getValuePrintable(changeRec.getChange()), 0, 0);
        }
    }

    private void printDiscount(AtolDriver atolDriver) throws AtolException {
        // When a DiscountRec exists, the amount before discount and the total discount are printed
        // as hinted text, formatted by the currency formatter.
        DiscountRec discountRec = printableDocument.getDiscountRec();
        if (discountRec != null) {
            atolDriver.printTextWithHint(Util.getString(R.string.ru_fis_print_common_pre_amount), currencyFormatter.doubleFormat(discountRec.getInitialAmount()), true);
            atolDriver.printTextWithHint(Util.getString(R.string.ru_fis_print_common_total_discount), currencyFormatter.doubleFormat(discountRec.getDiscountSum()), true);
        }
    }

    private void printTaxation(AtolDriver atolDriver) throws AtolException {
        // Only a positive taxation code prints a line, with the name resolved by
        // Taxation.createTaxationFromCode.
        int taxation = printableDocument.getTaxation();
        if (taxation > 0) {
            atolDriver.printMediumText("СНО: " + Taxation.createTaxationFromCode(taxation).getName(), 0, 1);
        }
    }

    private void printLift(AtolDriver atolDriver) throws AtolException {
        // The cashier line is skipped when the staff name is null or empty; the fiscal site,
        // device serial number and shift number lines always print.
        String staffName = printableDocument.getStaffName();
        if (staffName != null && !staffName.isEmpty()) {
            atolDriver.printMediumText(CASHIER + ": " + staffName, 0, 1);
        }
        atolDriver.printMediumText(FISCAL_SITE, 0, 1);
        atolDriver.printMediumText(ZN_KKT + ":" + fiscalData.getSerial_number(), 0, 1);
        atolDriver.printMediumText(SHIFT_NUMBER + " " + fiscalData.getSession(), 0, 1);

        // SimpleDateFormat.format accepts a Number as epoch milliseconds; the date is rendered as
        // day.month.two-digit-year hours:minutes in the default locale.
        atolDriver.printMediumText("Дата Время " + new SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(fiscalData.getDate_long()), 0, 0);
        atolDriver.printOfdData(true);
        atolDriver.printMediumText(TIN + ":" + fiscalData.getCompany_tin(), 0, 0);
        atolDriver.printMediumText(FN + ":" + fiscalData.getKkt_registration_number(), 0, 1);
        atolDriver.printMediumText(FISCAL_DATA_FN + " " + fiscalData.getFiscal_storage_number(), 0, 1);
        // FD and FP are used as format patterns that receive the zero-padded number, and each
        // prints only when its value is non-empty.
        String fiscalDocument = fiscalData.getFiscal_document();
        if (fiscalDocument != null && !fiscalDocument.isEmpty()) {
            String formattedDocumentNumber = formatNumber(fiscalDocument);
            atolDriver.printMediumText(String.format(FD, formattedDocumentNumber), 0, 1);
        }
        String fiscalAttribute = fiscalData.getFiscal_attribute();
        if (fiscalAttribute != null && !fiscalAttribute.isEmpty()) {
            String formattedNumber = formatNumber(fiscalAttribute);
            atolDriver.printMediumText(String.format(FP, formattedNumber), 0, 1);
        }
    }

    private void printRegData(AtolDriver atolDriver) throws AtolException {
        // Company name, address and payment place are printed with the trailing argument 2, unlike
        // the 0 or 1 used in the other blocks.
        atolDriver.printMediumText(USER + ": " + fiscalData.getCompany_name(), 0, 2);
        atolDriver.printMediumText(ADDRESS + ": " + fiscalData.getCompany_address(), 0, 2);
        atolDriver.printMediumText(PAYMENT_PLACE + ": " + fiscalData.getPayment_place(), 0, 2);
    }


    // left-pads the number with zeros to the fixed print length
    private String formatNumber(String number) {
        // For example, "12345" becomes "0000012345". A value already ten or more characters long
        // is returned unchanged.
        StringBuilder sb = new StringBuilder(number);
        while (sb.length() < FISCAL_DATA_PRINT_LENGTH) {
            sb.insert(0, "0");
        }

        return sb.toString();
    }
}
