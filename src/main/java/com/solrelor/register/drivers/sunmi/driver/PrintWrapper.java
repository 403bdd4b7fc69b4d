/*
 * Prints a sales document on the integrated printer, reporting each stage as a localized status
 * string through a Flowable. On subscription it blocks until the printer service is bound. It then
 * builds a printable view of the document and picks the label set: fiscal labels when fiscal data
 * exists, translatable ones otherwise. Terminal slips print first, then a receipt, then an
 * optional receipt copy. printableDocument and the label set are instance fields set during each
 * subscription and read by every print helper, so the helpers only work after that setup.
 */
package com.solrelor.register.drivers.sunmi.driver;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.receipt.SubtotalDocumentItem;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.drivers.BaseVatItem;
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.drivers.sunmi.SunmiConstants;
import com.solrelor.register.drivers.sunmi.SunmiPrintableDocument;
import com.solrelor.register.drivers.sunmi.SunmiPrintableItem;
import com.solrelor.register.drivers.sunmi.util.Alignment;
import com.solrelor.register.drivers.sunmi.util.TextSize;
import com.privevex.common.util.AppLogger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrintWrapper extends BaseWrapper {
    /**
     * Source document; a new printable view is built from it on every subscription.
     */
    protected final Document document;
    /**
     * Assigned in getObservable before any helper runs; the helpers read it for every label they
     * print.
     */
    private PrinterConstants PRINTER_CONSTANTS;

    /**
     * Null until a subscription reaches the build step, and replaced on each later subscription.
     */
    protected SunmiPrintableDocument printableDocument;

    public PrintWrapper(Document document) {
        this.document = document;
    }

    public Flowable<String> getObservable() {
        // Everything runs synchronously inside subscribe, so printing happens on whatever thread
        // the subscriber subscribes on, and GetCore may block that thread while waiting for the
        // binding.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                    }
                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                };

                try {
                    // Waits here with no timeout until the service is bound; an interrupt goes to
                    // the catch below and becomes a stream error.
                    IWoyouService iWoyouService = GetCore();

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));
                    printableDocument = new SunmiPrintableDocument(document);
                    FiscalData fiscalData = printableDocument.getFiscalData();
                    // Fiscal data decides the labels for the whole print, including the
                    // slip-to-receipt stage, because every helper reads this field.
                    PRINTER_CONSTANTS = fiscalData != null ? SunmiConstants.INSTANCE : TranslatablePrinterConstants.INSTANCE;

                    printingSlips(iWoyouService, wrapperEmitter);

                    // This break runs even when printingSlips printed nothing.
                    PrinterUtil.doBreakBetweenSlipCheck();

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check));
                    printCheck(iWoyouService);

                    // The copy is a second full call to printCheck, so it repeats the fiscal
                    // header, QR code and payment lines exactly.
                    if (SettingProvider.isCheckDuplicatePrintingEnabled()) {
                        PrinterUtil.doBreakBetweenCheckCheckCopy();
                        wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check_copy));
                        printCheck(iWoyouService);
                    }

                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Prints the secondary slip before the primary one. When duplicate slip printing is enabled,
     * each slip is followed right away by its copy. For example, with both slips and duplicates
     * on, the order is secondary, secondary copy, primary, primary copy, with a slip break before
     * each of the four. With no slips it returns before emitting any status.
     */
    private void printingSlips(IWoyouService iWoyouService, WrapperEmitter<String> emitter) throws Exception {
        TerminalSlipPrintable primaryTerminalSlip = printableDocument.getPrimaryTerminalSlipPrintable();
        TerminalSlipPrintable secondaryTerminalSlip = printableDocument.getSecondaryTerminalSlipPrintable();
        if (primaryTerminalSlip == null && secondaryTerminalSlip == null) {
            return;
        }

        emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
        if (secondaryTerminalSlip != null) {
            PrinterUtil.doBreakBetweenSlipSlipCopy();
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlip(iWoyouService, secondaryTerminalSlip);

            if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
                PrinterUtil.doBreakBetweenSlipSlipCopy();
                emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
                printTerminalSlip(iWoyouService, secondaryTerminalSlip);
            }
        }

        if (primaryTerminalSlip != null) {
            // The break before the primary slip is only needed when a secondary slip was printed
            // before it.
            if (secondaryTerminalSlip != null) {
                PrinterUtil.doBreakBetweenSlipSlipCopy();
            }
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlip(iWoyouService, primaryTerminalSlip);

            if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
                PrinterUtil.doBreakBetweenSlipSlipCopy();
                emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
                printTerminalSlip(iWoyouService, primaryTerminalSlip);
            }
        }
    }

    /**
     * Lays the receipt out top to bottom in this order: fiscal registration lines, title, seller
     * and staff details, buyer contact, additional attribute, shift, date, item lines, discount,
     * totals and payments, then the QR code and fiscal signature lines. Each call creates its own
     * SunmiDriver over the shared service.
     */
    private void printCheck(IWoyouService iWoyouService) throws Exception {
        SunmiDriver driver = new SunmiDriver(iWoyouService);

        FiscalData fiscalData = printableDocument.getFiscalData();
        // The three registration lines appear only on fiscal receipts.
        if (fiscalData != null) {
            driver.setBold(false);
            driver.printText20Left(PRINTER_CONSTANTS.getKKT_SERIAL_NUMBER(), fiscalData.getSerial_number());
            driver.setBold(false);
            driver.printText20Left(PRINTER_CONSTANTS.getRNM_KKT(), fiscalData.getKkt_registration_number());
            driver.setBold(false);
            driver.printText20Left(PRINTER_CONSTANTS.getFN(), fiscalData.getFiscal_storage_number());
        }

        driver.setBold(true);
        // The title is upper-cased and printed centered in the larger size, with a blank line
        // below it.
        driver.printText(printableDocument.getTitle(PRINTER_CONSTANTS).toUpperCase(), TextSize.TEXT_25, Alignment.Center);
        driver.wrap(1);

        driver.setBold(false);
        driver.printText20Left(PRINTER_CONSTANTS.getRECEIPT_NUMBER(), printableDocument.getDocumentNumber());
        driver.printText20Left(PRINTER_CONSTANTS.getCOMPANY_NAME(), printableDocument.getCompanyName());
        driver.printText20Left(PRINTER_CONSTANTS.getCOMPANY_ADDRESS(), printableDocument.getCompanyAddress());
        driver.printText20Left(PRINTER_CONSTANTS.getCOMPANY_ADDRESS_FACT(), printableDocument.getFilialAddress());

        driver.printText20Left(PRINTER_CONSTANTS.getPAYMENT_PLACE(), printableDocument.getPaymentPlace());
        driver.printText20Left(PRINTER_CONSTANTS.getCOMPANY_INN(), printableDocument.getCompanyInn());
        driver.printText20Left(PRINTER_CONSTANTS.getSTAFF_NAME(), printableDocument.getStaffName());

        if (fiscalData != null) {
            driver.printText20Left(PRINTER_CONSTANTS.getFISCAL_SITE_TITLE(), PRINTER_CONSTANTS.getFISCAL_SITE_VALUE());
        }

        Taxation companyTaxation = printableDocument.getTaxationEnum();
        // A null taxation or UNDEF prints no taxation line.
        if (companyTaxation != null && companyTaxation != Taxation.UNDEF) {
            driver.printText20Left(PRINTER_CONSTANTS.getCOMPANY_TAXATION(), companyTaxation.getName(PRINTER_CONSTANTS));
        }

        String email = printableDocument.getClientEmail();
        String phone = printableDocument.getReceiptPhone();
        // A phone number wins over an email; only one contact line is printed, and the phone gets
        // a leading "+", so "79001234567" prints as "+79001234567".
        if (!TextUtils.isEmpty(phone)) {
            driver.printText20Left( PRINTER_CONSTANTS.getBUYER_PHONE(), "+" + phone);
        } else if (!TextUtils.isEmpty(email)) {
            driver.printText20Left(PRINTER_CONSTANTS.getBUYER_EMAIL(), email);
        }

        String paymentAgentTitle = printableDocument.getAddDetailName();
        String paymentAgentValue = printableDocument.getAddDetailValue();
        // The attribute prints only when both its name and its value are non-empty, and the value
        // line comes before the name line.
        boolean hasAdditionalUserAttribute = !(TextUtils.isEmpty(paymentAgentTitle) || TextUtils.isEmpty(paymentAgentValue));
        if (hasAdditionalUserAttribute) {
            driver.printText20Left(paymentAgentValue);
            driver.printText20Left(paymentAgentTitle);
        }

        // The shift number and the receipt-in-shift number share one line, one on each side.
        if (fiscalData != null) {
            driver.printText(
                    PRINTER_CONSTANTS.getSHIFT_NUMBER() + ": " + fiscalData.getSession(),
                    PRINTER_CONSTANTS.getSHIFT_CHECK_NUMBER() + ": " + fiscalData.getCheck_number(),
                    TextSize.TEXT_20);
        }
        driver.printText(PRINTER_CONSTANTS.getDATE_TIME(), printableDocument.getDocumentDatePrintable(), TextSize.TEXT_20);
        driver.wrap(1);

        List<SunmiPrintableItem> itemList = printableDocument.getItemList();
        SunmiPrintableItem item;
        for (int i = 0; i < itemList.size(); i++) {
            item = itemList.get(i);
            // Items with a marking tag get a "[M] " prefix on their name line.
            driver.printText20Left((item.hasMarkingTag() ? "[M] " : "") + item.getProductNameExt());
            driver.printText(item.getPriceDescription(), item.getAmountPrintableWithEqual(), TextSize.TEXT_20);
            // The item's property, payment property and optional VAT line are printed only for the
            // INCLUDE taxation type.
            if (item.getTaxType() == SpecialTaxationType.INCLUDE) {
                ItemProperty itemProperty = item.getItemProperty();
                if (itemProperty != null) {
                    driver.printText20Left(itemProperty.getName(PRINTER_CONSTANTS));
                }
                driver.printText20Left(item.getPaymentProperty().getName(PRINTER_CONSTANTS));

                // The per-item VAT line also depends on the account-level VAT switch, not just on
                // the taxation type.
                if (AccountStorage.getInstance().isVatOn()) {
                    driver.printText(item.getVatValuePrintable(PRINTER_CONSTANTS), item.getVatAmountPrintableWithEqual(), TextSize.TEXT_20);
                }
            }
        }
        driver.wrap(1);

        printDiscountIfNeed(driver);

        // Any failure in the totals, VAT or payment section is logged and passed on, so the
        // print reports an error instead of completing without them.
        try {
            // Totals go after the discount block, so the pre-discount amount and the discount
            // appear above the final total.
            printTotalAmountAndVatList(driver, printableDocument);
        } catch (Exception e) {
            AppLogger.error("ex = " +e);
            throw e;
        }

        if (fiscalData != null) {
            driver.wrap(1);
            // The QR code is sent straight to the service rather than through SunmiDriver, and no
            // callback is passed.
            iWoyouService.printQRCode(printableDocument.getQrText(), 5,0, null);
            driver.wrap(1);
            driver.setBold(false);
            driver.printText(PRINTER_CONSTANTS.getFD() + ": " + fiscalData.getFiscal_document(),
                    PRINTER_CONSTANTS.getFP() + ": " + fiscalData.getFiscal_attribute(),
                    TextSize.TEXT_20);
        }
        driver.wrap(3);
    }

    /**
     * Prints the pre-discount amount and the discount sum only when the document has a discount
     * record.
     */
    private void printDiscountIfNeed(SunmiDriver driver) throws Exception {
        DiscountRec discountRec = printableDocument.getDiscountRec();
        if (discountRec != null) {
            driver.printText(
                    PRINTER_CONSTANTS.getPRE_AMOUNT(),
                    printableDocument.getValuePrintableWithEqual(discountRec.getInitialAmount()),
                    TextSize.TEXT_20);
            driver.printText(
                    PRINTER_CONSTANTS.getDISCOUNT_SUM(),
                    printableDocument.getValuePrintableWithEqual(discountRec.getDiscountSum()),
                    TextSize.TEXT_20);
        }
    }

    /**
     * For ADD taxation with a subtotal, prints the subtotal and total tax before the bold grand
     * total. For INCLUDE taxation, prints the VAT breakdown after it. Then one group of lines per
     * payment record, in list order.
     */
    private void printTotalAmountAndVatList(SunmiDriver driver, SunmiPrintableDocument printableItem) throws Exception {

        if (printableItem.getTaxationType() == SpecialTaxationType.ADD) {
            SubtotalDocumentItem subtotal = printableItem.getSubtotalItem();
            if (subtotal != null) {
                double subtotalAmount = subtotal.getSubtotal();
                driver.printSubtotal(PRINTER_CONSTANTS, printableItem.getValuePrintableWithEqual(subtotalAmount));

                double vatTotalAmount = subtotal.getVatTotalAmount();
                driver.printCommonTaxation(PRINTER_CONSTANTS, printableItem.getValuePrintableWithEqual(vatTotalAmount));
            }
        }
        double totalAmount = printableItem.getTotalAmount();
        String totalAmountStr = printableItem.getValuePrintableWithEqual(totalAmount);
        driver.setBold(true);
        driver.printText(PRINTER_CONSTANTS.getTOTAL_AMOUNT(), totalAmountStr, TextSize.TEXT_25);
        if (printableItem.getTaxationType() == SpecialTaxationType.INCLUDE) {
            driver.setBold(false);
            List<BaseVatItem> vatList = printableItem.getVatList();
            BaseVatItem vatItem;
            for (int i = 0; i < vatList.size(); i++) {
                vatItem = vatList.get(i);
                driver.printText(vatItem.getValuePrintable(PRINTER_CONSTANTS).toUpperCase(), vatItem.getAmountPrintableWithEqual(), TextSize.TEXT_20);
            }
        }
        List<TotalAmountRec> totalAmountList = printableItem.getTotalAmountList();
        for (int i = 0; i < totalAmountList.size(); i++) {
            TotalAmountRec totalAmountRec = totalAmountList.get(i);
            double amount = totalAmountRec.getAmount();
            String amountStr = printableItem.getValuePrintableWithEqual(amount);
            switch (totalAmountRec.getPaymentType()) {
                // Cash prints the cash amount, then a card line of zero, then deposit and change.
                // For example, a 100 cash payment gives cash 100, cards 0, then any deposit and
                // change lines.
                case CASH: {
                    driver.printCash(PRINTER_CONSTANTS, amountStr);
                    String depositStr = printableItem.getValuePrintableWithEqual(0.0);
                    driver.printCards(PRINTER_CONSTANTS, depositStr);
                    printChangeIfNeed(driver, printableItem);
                    break;
                }
                case CARD_OTHER:
                // Both card types print a zero cash line first, then the card amount, so card
                // payments never show change.
                case CARD: {
                    String depositStr = printableItem.getValuePrintableWithEqual(0.0);
                    driver.printCash(PRINTER_CONSTANTS, depositStr);
                    driver.printCards(PRINTER_CONSTANTS, amountStr);
                    break;
                }
                case VOUCHER:
                    driver.printPrepayment(PRINTER_CONSTANTS, amountStr);
                    break;
                // Crypto payments print the rate right-aligned and the crypto amount; the fiat
                // amount of this record is not printed.
                case CRYPTO:
                    String cryptoRate = printableItem.getCryptoCurrencyRate();
                    driver.printText(cryptoRate, TextSize.TEXT_20, Alignment.Right);
                    String cryptoSum = printableItem.getCryptoCurrencyAmount();
                    driver.printText(getString(R.string.print_crypto_amount), cryptoSum, TextSize.TEXT_20);
                    break;
                // Any payment type not named above is printed as a deposit line with its amount.
                default: {
                    driver.printDeposit(PRINTER_CONSTANTS, amountStr);
                    break;
                }
            }
        }
    }

    /**
     * Prints the amount tendered and the change due, but only when the document has a change
     * record.
     */
    private void printChangeIfNeed(SunmiDriver driver, SunmiPrintableDocument printableItem) throws Exception {
        ChangeRec changeRec = printableItem.getChangeRec();
        if (changeRec != null) {
            double depositAmount = changeRec.getDeposit();
            String depositAmountStr = printableItem.getValuePrintableWithEqual(depositAmount);
            driver.printDeposit(PRINTER_CONSTANTS, depositAmountStr);

            double changeAmount = changeRec.getChange();
            String changeAmountStr = printableItem.getValuePrintableWithEqual(changeAmount);

            driver.printChange(PRINTER_CONSTANTS, changeAmountStr);
        }
    }

    /**
     * Prints one terminal slip: each title line centered in the larger size, then the first
     * key/value block, then the second block after a blank line, then two line feeds. An empty or
     * null block is skipped.
     */
    private void printTerminalSlip(IWoyouService iWoyouService, TerminalSlipPrintable terminalSlipPrintable) throws Exception {
        if (terminalSlipPrintable == null) {
            return;
        }

        SunmiDriver driver = new SunmiDriver(iWoyouService);

        final String title = terminalSlipPrintable.getTitle();
        String[] lines = title.split("\n");
        for (String line : lines) {
            driver.printText(line, TextSize.TEXT_25, Alignment.Center);
        }
        driver.wrap(1);

        HashMap<String, String> infoPartOne = terminalSlipPrintable.getInfoPartOne();
        if (infoPartOne != null && !infoPartOne.isEmpty()) {
            for (Map.Entry<String, String> entry : infoPartOne.entrySet()) {
                driver.printText(entry.getKey(), entry.getValue(), TextSize.TEXT_20);
            }
        }

        HashMap<String, String> infoPartTwo = terminalSlipPrintable.getInfoPartTwo();
        if (infoPartTwo != null && !infoPartTwo.isEmpty()) {
            driver.wrap(1);

            for (Map.Entry<String, String> entry : infoPartTwo.entrySet()) {
                // A signature entry with an empty value prints a blank underline to sign on
                // instead of an empty value.
                if (entry.getKey().equals(TerminalSlipPrintable.TAG_SIGNATURE) && TextUtils.isEmpty(entry.getValue())) {
                    driver.printText(entry.getKey(), "___________", TextSize.TEXT_20);
                } else {
                    // Commas in values become periods, so "12,50" prints as "12.50".
                    driver.printText(entry.getKey(), entry.getValue().replace(",", "."), TextSize.TEXT_20);
                }
            }
        }

        driver.wrap(2);
    }

    /**
     * Reads printableDocument, so it gives a meaningful result only after a subscription has built
     * it. Only the primary slip is checked; a document with just a secondary slip returns false.
     */
    protected boolean isSlipPrintingRequired() {
        return printableDocument.getPrimaryTerminalSlipPrintable() != null;
    }
}
