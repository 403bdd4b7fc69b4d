/*
 * Prints a sale receipt on an ATOL fiscal device as one Flowable that reports each stage as a
 * progress string. getObservable runs the steps in order. It reconciles the device's last closed
 * check with stored fiscal data and refuses a document whose hash already has fiscal info. It then
 * prepares the session and staff details, prints any terminal slip, opens the check, and prints
 * items, client details and payments before closing it. Fiscal data is stored twice around
 * closing: first from the device's next-check data before closeCheck, then replaced by
 * current-check data after it, and deleted if closing fails.
 */
package com.solrelor.register.drivers.atol.driver.wrappers;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalCollection;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.atol.AtolCheckData;
import com.solrelor.register.drivers.atol.AtolPrintableDocument;
import com.solrelor.register.drivers.atol.AtolPrintableItem;
import com.solrelor.register.drivers.atol.driver.AtolDriver;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.enums.AtolErrorCode;
import com.solrelor.register.drivers.atol.enums.CloseCheckType;
import com.solrelor.register.drivers.atol.enums.OpenCheckType;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.exceptions.AlreadyExistsException;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BuyWrapper extends BaseWrapper<ReceiptOperationData> {


    /**
     * Built on first use by getPrintableDocument; getTaxationForOperation reads this field
     * directly rather than through the getter.
     */
    private AtolPrintableDocument printableDocument;
    /**
     * Source document taken from the operation data at construction; the printable form is built
     * from it.
     */
    final Document document;

    public BuyWrapper(ReceiptOperationData operationData) {
        super(operationData);
        document = operationData.getDocument();
    }

    /**
     * Creates the printable form from document on the first call and returns the same instance on
     * every later call.
     */
    AtolPrintableDocument getPrintableDocument() {
        if (printableDocument == null) {
            printableDocument = new AtolPrintableDocument(document);
        }
        return printableDocument;
    }

    /**
     * Check type passed to openCheckWithCheckSession; it is a sale here, and the method is
     * protected so a subclass can return another type.
     */
    protected OpenCheckType getCheckType() {
        return OpenCheckType.SELL;
    }

    @Override
    public Flowable<String> getObservable() {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> flowableEmitter) throws Exception {
                // Wraps the downstream emitter so the wrapper's own onError and onComplete hooks
                // run before each terminal event is forwarded.
                WrapperEmitter<String> emitter = new WrapperEmitter<String>(flowableEmitter) {
                    @Override
                    public void onError(Throwable e) {
                        BuyWrapper.this.onError();
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        BuyWrapper.this.onComplete();
                        super.onComplete();
                    }
                };

                try {
                    emitter.onNext(getString(R.string.print_atol_state_printing));

                    AtolDriver driver = getAtolDriver();
                    // Runs first: it refreshes stored fiscal data for the check the device last
                    // closed, before this document is looked up.
                    correctFiscalDataPrevDocumentIfNeed(driver);
                    Document document = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
                    // A document whose hash already has fiscal info ends the stream with
                    // AlreadyExistsException and nothing is printed; the return stops the rest of
                    // the flow after the error.
                    if (document != null && document.hasFiscalInfo()) {
                        emitter.onError(new AlreadyExistsException());
                        return;
                    }
                    driver.setOperatorName(getPrintableDocument().getStaffName());
                    prepare(driver);
                    prepareSession(driver,  emitter);
                    // The operator name is set again after prepareSession, together with the
                    // cashier name and 12-digit personal id, so all three are in place when the
                    // check opens.
                    driver.setOperatorName(getPrintableDocument().getStaffName());
                    driver.setCashierName(getPrintableDocument().getStaffName());
                    driver.setCashierInn(getPrintableDocument().getStaffPersonalId12());
                    // The slip is printed before the check, and only when the document has a
                    // primary or a secondary terminal slip.
                    if (isSlipPrintingRequired(getPrintableDocument())) {
                        printTerminalSlip(emitter, driver);
                    }

                    doBreakBetweenSlipCheck(driver);

                    emitter.onNext(getString(R.string.print_atol_state_open_check));
                    driver.scroll(2);

                    driver.openCheckWithCheckSession(getCheckType(), getTaxationForOperation());
                    // The cash drawer opens only when the payment type code equals the cash code;
                    // any other payment type leaves it shut.
                    if (getPrintableDocument().getPaymentType().getCode() == PaymentType.CASH.getCode()) {
                        driver.OpenDrawer();
                    }

                    emitter.onNext(getString(R.string.print_atol_state_print_check));
                    printCheck(driver, getPrintableDocument());

                    emitter.onNext(getString(R.string.print_atol_state_close_check));
                    closeCheckAndSaveFiscalData(driver);

                    // The copy is printed after closing, so PrintLastCheckCopy repeats the check
                    // that was just closed.
                    if (SettingProvider.isCheckDuplicatePrintingEnabled()) {
                        doBreakBetweenCheckCheckCopy(driver);
                        emitter.onNext(getString(R.string.print_atol_state_print_check_copy));
                        printCheckCopy(driver);
                    }

                    driver.scroll(1);
                    emitter.onNext(getString(R.string.print_atol_state_check_status));
                    // Shift and OFD status are refreshed after the sale; the beep and completion
                    // are reached only if no earlier step threw.
                    checkShiftAndOfdStatus(driver);

                    driver.Beep();
                    emitter.onComplete();
                } catch (Exception e) {
                    // Any exception from a step is passed through convertError and ends the stream
                    // with onError, which also runs the wrapper's onError hook.
                    emitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Prints the primary terminal slip, or the secondary one when there is no primary;
     * requireNonNull throws if both are absent, which getObservable avoids by checking
     * isSlipPrintingRequired first. With slip duplicates enabled, the paper is scrolled six lines,
     * an optional break is made, and the same slip is printed again.
     */
    void printTerminalSlip(Emitter<String> emitter, AtolDriver driver) throws AtolException {

        final BasePrintableDocument printableDocument = getPrintableDocument();
        TerminalSlipPrintable slipPrintable = printableDocument.getPrimaryTerminalSlipPrintable();
        if (slipPrintable == null) {
            slipPrintable = printableDocument.getSecondaryTerminalSlipPrintable();
        }
        emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
        printTerminalSlipPrintable(Objects.requireNonNull(slipPrintable), driver);
        if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
            driver.scroll(6);
            doBreakBetweenSlipSlipCopy(driver);
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));

            printTerminalSlipPrintable(slipPrintable, driver);
        }
    }


    /**
     * Uses the document's taxation unless it is null or -1, in which case the last tax from the
     * taxation helper is used. It reads the cached printableDocument field, so
     * getPrintableDocument must already have run, as it has in getObservable and saveFiscalData.
     */
    int getTaxationForOperation() {

        final Integer taxation = this.printableDocument.getTaxation();
        if (taxation == null || taxation == -1) {
            return getTaxationHelper().getLastTax();
        }
        return taxation;
    }

    /**
     * Acts only when the setting asks for a break: it tries a partial cut first and falls back to
     * PrinterUtil.doBreak if the driver returns a negative code.
     */
    void doBreakBetweenSlipSlipCopy(AtolDriver driver) {

        if (!PrinterUtil.hasBreakBetweenSlipSlipCopy()) {
            return;
        }
        int resultCode = driver.PartialCut();
        if (resultCode < 0) {
            PrinterUtil.doBreak();
        }
    }

    /**
     * Same cut-or-break rule as between a slip and its copy, governed by its own setting.
     */
    private void doBreakBetweenSlipCheck(AtolDriver driver) {

        if (!PrinterUtil.hasBreakBetweenSlipCheck()) {
            return;
        }

        int resultCode = driver.PartialCut();
        if (resultCode < 0) {
            PrinterUtil.doBreak();
        }
    }

    /**
     * Unlike the slip breaks, no partial cut is tried here; the break comes from PrinterUtil
     * alone.
     */
    private void doBreakBetweenCheckCheckCopy(AtolDriver driver) {
        if (PrinterUtil.hasBreakBetweenCheckCheckCopy()) {
            PrinterUtil.doBreak();
        }
    }


    /**
     * Fills the open check with the document number, OFD data, every item, an optional subtotal
     * and discount, client contacts, and then the payments. Each driver call that returns false is
     * turned into the driver's current error and thrown.
     */
    void printCheck(AtolDriver driver, AtolPrintableDocument printableDocument) throws AtolException, Exception {
        driver.printDocumentNumber(printableDocument.getDocumentNumber());
        driver.printOfdData(false);
        driver.scroll(1);
        List<AtolPrintableItem> items = printableDocument.getItemList();
        double sum = printableDocument.getAbsoluteSum();
        double discount = printableDocument.getDiscountAbsolute();
        for (int i = 0; i < items.size(); i++) {
            if (!driver.printItem(items.get(i), 0, 0)) {
                throw driver.checkDriverError();
            }
        }

        // Subtotal and discount lines appear only for a positive discount on a document that is
        // not a prepayment; for example, sum 100 with discount 10 prints both lines, while
        // discount 0 prints neither.
        if (discount > 0 && this.printableDocument.getPaymentPropertyType() != PaymentProperty.PREPAYMENT) {
            CurrencyFormatter formatter = CurrencyFormatter.createWithCurrent();
            driver.printTextWithHint(Util.getString(R.string.print_atol_tag_common_amount), formatter.doubleFormat(sum), true);
            driver.printTextWithHint(Util.getString(R.string.prunt_atol_tag_discount), formatter.doubleFormat(discount), true);
        }
        driver.scroll(1);


        // Each client field is sent only when it is non-empty; a null or empty value skips that
        // driver call.
        final String phoneOrEmail = printableDocument.getEmailOrPhone();
        if (!TextUtils.isEmpty(phoneOrEmail)) {
            if (!driver.setClientEmail(phoneOrEmail, false)) {
                throw driver.checkDriverError();
            }
        }

        final String companyName = printableDocument.getClientCompanyName();
        if (!TextUtils.isEmpty(companyName)) {
            if (!driver.setClientCompanyName(companyName)) {
                throw driver.checkDriverError();
            }
        }

        final String tin = printableDocument.getClientCompanyTin();
        if (!TextUtils.isEmpty(tin)) {
            // The TIN is passed through getClientCompanyTin12 before it reaches the driver.
            if (!driver.setClientCompanyTin(PrinterUtil.getClientCompanyTin12(tin))) {
                throw driver.checkDriverError();
            }
        }

        printRecTotal(driver, printableDocument);
    }

    /**
     * Registers one payment per total record, using the amount with change and the close type
     * mapped from that record's payment type; for example, a card record and a cash record make
     * two payment calls.
     */
    void printRecTotal(AtolDriver driver, AtolPrintableDocument printableDocument) throws AtolException {
        List<TotalAmountRec> totalAmountRecs = printableDocument.getTotalAmountList();
        AppLogger.log("totalAmountRecs = " + totalAmountRecs);
        for (TotalAmountRec rec : totalAmountRecs) {
            if (!driver.payment(rec.getAmountWithChange(), CloseCheckType.getByPaymentType(rec.getPaymentType()))) {
                throw driver.checkDriverError();
            }
        }
    }


    /**
     * Stores fiscal data from the next-check values before closing, so a record exists while the
     * device closes the check. If closing fails, the stored record is removed and the driver error
     * is thrown; for the not-enough-money error the check is also cancelled first. On success the
     * record is rebuilt from current-check data.
     */
    private void closeCheckAndSaveFiscalData(AtolDriver driver) throws AtolException {

        saveFiscalDataBeforeClose(driver);

        // The close type follows the document's main payment type, not the individual payment
        // records.
        boolean closeResult = driver.closeCheck(CloseCheckType.getByPaymentType(getPrintableDocument().getPaymentType()));
        if (!closeResult) {
            AtolException exception = driver.checkDriverError();

            if (exception.getCode() == AtolErrorCode.EC_3800_NO_MONEY.getCode()) {
                driver.CancelCheck();
                removeFiscalData();
                throw exception;
            }
            removeFiscalData();
            throw exception;
        }

        saveFiscalData(driver);

    }


    /**
     * Reprints the last check on the device; a negative result code becomes the driver error.
     */
    private void printCheckCopy(AtolDriver driver) throws AtolException {
        final int resultCode = driver.PrintLastCheckCopy();
        if (resultCode < 0) {
            throw driver.checkDriverError();
        }
    }

    /**
     * Prints the title, then part one as hint-and-value lines, then part two after a one-line
     * scroll. A null or empty part is skipped, and the scroll happens only when part two has
     * entries.
     */
    void printTerminalSlipPrintable(TerminalSlipPrintable slipPrintable, AtolDriver driver) throws AtolException {


        driver.printText(slipPrintable.getTitle(), 1, 0);

        HashMap<String, String> metaHashMap = slipPrintable.getInfoPartOne();
        if (metaHashMap != null && !metaHashMap.isEmpty()) {
            for (Map.Entry<String, String> entry : metaHashMap.entrySet()) {
                driver.printTextWithHint(entry.getKey(), entry.getValue(), true);
            }
        }

        HashMap<String, String> metaHashMap2 = slipPrintable.getInfoPartTwo();
        if (metaHashMap2 != null && !metaHashMap2.isEmpty()) {

            driver.scroll(1);
            for (Map.Entry<String, String> entry : metaHashMap2.entrySet()) {
                driver.printTextWithHint(entry.getKey(), entry.getValue(), true);
            }
        }
    }


    /**
     * Returns null when there is no check data or the hash is 0, and callers then save nothing.
     * Otherwise it copies the device's numbers, dates, company, cashier and OFD details, and ties
     * the record to the current shift hash.
     */
    private FiscalData createFiscalData(long document_hash, AtolCheckData fiscalData) {

        if (fiscalData == null) {
            return null;
        }
        if (document_hash == 0) {
            return null;
        }

        return new FiscalData.Builder()
                .doc_number(fiscalData.getDocNumber())
                .document_hash(document_hash)
                .date(fiscalData.getDate())
                .date_long(fiscalData.getDate_long())
                .check_number(fiscalData.getCheckNumber())
                .name(fiscalData.getDeviceName())
                .code(fiscalData.getDeviceModel())
                .serial_number(fiscalData.getDeviceSerialNumber())
                .session(fiscalData.getSession())
                .fiscal_attribute(fiscalData.getFiscalAttribute())
                .fiscal_document(String.valueOf(fiscalData.getFiscalDocument()))
                .fiscal_storage_number(fiscalData.getFiscalStorageNumber())
                .kkt_registration_number(fiscalData.getKktRegistrationNumber())
                .shift_hash(Shifts.getCurrentShiftHash())
                .companyAddress(fiscalData.getCompanyAddress())
                .companyName(fiscalData.getCompanyName())
                .paymentPlace(fiscalData.getPaymentPlace())
                .companyRegistrationTin(fiscalData.getCompanyTin())
                .cashierTin(fiscalData.getCashierTin())
                .ofdTin(fiscalData.getOfdTin())
                .ofdName(fiscalData.getOfdName())
                .ofdUrl(fiscalData.getOfdUrl())
                .build();
    }


    /**
     * Reads the device's current check. When that check is closed and a stored fiscal record has
     * the same check number, the record's date, date_long and fiscal attribute are overwritten
     * with the device's values. The linked document then gets timestamp 1, unless the document is
     * missing or its timestamp is 0.
     */
    private void correctFiscalDataPrevDocumentIfNeed(AtolDriver driver) throws AtolException {
        AtolCheckData checkData = AtolCheckData.getCurrentCheckData(driver);
        if (checkData == null) {
            return;
        }

        if (checkData.getCheckState() != AtolCheckData.CHECK_STATE_CLOSE) {
            return;
        }

        FiscalData fiscalData = FiscalCollection.getByCheckNumber(checkData.getCheckNumber());
        if (fiscalData == null) {
            return;
        }

        if (checkData.getCheckState() == AtolCheckData.CHECK_STATE_CLOSE) {
            fiscalData.setDate(checkData.getDate());
            fiscalData.setDate_long(checkData.getDate_long());
            fiscalData.setFiscal_attribute(checkData.getFiscalAttribute());
            fiscalData.update();

        } else {
            fiscalData.delete();
        }


        Document previousDocument = Documents.getByDocumentHash(fiscalData.getDocument_hash());
        if (previousDocument == null || previousDocument.getTimestamp() == 0) {
            return;
        }
        previousDocument.setTimestamp(1L);
        previousDocument.update();
    }


    /**
     * Builds the record from getNextCheckData, the values the device reports for the check about
     * to be closed, and inserts or replaces it. The linked document's timestamp becomes 1 unless
     * the document is missing or its timestamp is 0.
     */
    private void saveFiscalDataBeforeClose(AtolDriver driver) throws AtolException {
        AtolCheckData checkData = AtolCheckData.getNextCheckData(driver);

        AppLogger.log("saveFiscalDataBeforeClose = " + checkData);

        FiscalData fiscalData = createFiscalData(getPrintableDocument().getDocumentHash(), checkData);
        if (fiscalData == null) {
            return;
        }
        fiscalData.insertOrReplace();

        Document document = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
        if (document == null || document.getTimestamp() == 0) {
            return;
        }

        document.setTimestamp(1L);
        document.update();
    }

    /**
     * After closing, rebuilds the record from the current check's data and replaces the earlier
     * one. Besides the timestamp rule, the document also gets the taxation used for this sale.
     */
    private void saveFiscalData(AtolDriver driver) throws AtolException {
        AtolCheckData checkData = AtolCheckData.getCurrentCheckData(driver);

        AppLogger.log("saveFiscalData = " + checkData);

        FiscalData fiscalData = createFiscalData(getPrintableDocument().getDocumentHash(), checkData);
        if (fiscalData == null) {
            return;
        }
        fiscalData.insertOrReplace();

        Document document = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
        if (document == null || document.getTimestamp() == 0) {
            return;
        }

        document.setTimestamp(1L);
        document.setTaxation(getTaxationForOperation());

        document.update();
    }

    /**
     * Deletes the fiscal record stored under this document's hash, if there is one; both
     * close-failure paths call it.
     */
    private void removeFiscalData() {

        FiscalData fiscalData = FiscalCollection.getByDocumentHash(getPrintableDocument().getDocumentHash());
        if (fiscalData != null) {
            fiscalData.delete();
        }
    }


    /**
     * True when either terminal slip is present; printTerminalSlip relies on this check so it
     * never receives a null slip.
     */
    boolean isSlipPrintingRequired(BasePrintableDocument printableDocument) {
        if (printableDocument.getPrimaryTerminalSlipPrintable() != null
                || printableDocument.getSecondaryTerminalSlipPrintable() != null) {
            return true;
        }
        return false;
    }
}
