/*
 * Runs a sale receipt on the fiscal printer as a Flowable that emits progress strings. On
 * subscribe it first reconciles stored fiscal data for the device's last closed check. It then
 * refuses a document whose hash already has fiscal info, logs the operator in and prepares the
 * device and shift. Next it optionally prints a terminal slip, then opens the receipt, registers
 * items, discount and payments, and closes it. Fiscal data is stored before the close from the
 * next check's data, deleted if the close throws, and rewritten from the current check once the
 * close succeeds. Any exception in the sequence is converted and passed to onError.
 */
package com.solrelor.register.drivers.atol.driver10.wrappers;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalCollection;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.atol.AtolCheckData;
import com.solrelor.register.drivers.atol.AtolPrintableDocument;
import com.solrelor.register.drivers.atol.AtolPrintableItem;
import com.solrelor.register.drivers.atol.driver.AtolException;
import com.solrelor.register.drivers.atol.driver10.AtolDriver10;
import com.solrelor.register.drivers.atol.driver10.FontSize;
import com.solrelor.register.drivers.atol.driver10.OpenReceiptType;
import com.solrelor.register.drivers.atol.driver10.OperatorData;
import com.solrelor.register.drivers.atol.driver10.TextAlignment;
import com.solrelor.register.drivers.atol.driver10.TextWrap;
import com.solrelor.register.drivers.atol.enums.CloseCheckType;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.exceptions.AlreadyExistsException;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.exceptions.TaxationUnselectedException;
import com.solrelor.register.utils.DebugUtils;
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

public class BuyWrapper extends BaseWrapper<ReceiptOperationData> {

    /**
     * Source document taken from the params at construction; the printable view below is built
     * from it.
     */
    final Document document;
    private AtolPrintableDocument printableDocument;
    /**
     * Creates the printable view on first call and caches it in the field.
     * getTaxationForOperation, printDiscountIfNeed and the subscribe body read the field directly,
     * so getPrintableDocument must have run before them; in the subscribe flow the duplicate check
     * does this first.
     */
    AtolPrintableDocument getPrintableDocument() {
        if(printableDocument == null) {
            printableDocument = new AtolPrintableDocument(document);
        }
        return printableDocument;
    }

    public BuyWrapper(ReceiptOperationData params) {
        super(params);
        document = params.getDocument();
    }

    /**
     * Receipt type passed when the receipt is opened; being protected and non-final, a subclass
     * can override it to reuse the whole flow.
     */
    protected OpenReceiptType getReceiptType() {
        return OpenReceiptType.SELL;
    }

    @Override
    public Flowable<String> getObservable() {
        // DROP backpressure means progress strings emitted while the subscriber has no outstanding
        // demand are discarded.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                // Runs the wrapper's own onError/onComplete hooks before forwarding each terminal
                // event downstream, so every exit path below triggers them.
                WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable t) {
                        BuyWrapper.this.onError();
                        super.onError(t);
                    }

                    @Override
                    public void onComplete() {
                        BuyWrapper.this.onComplete();
                        super.onComplete();
                    }
                };
                try {

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));
                    DebugUtils.mark("Начата печать");

                    AtolDriver10 atolDriver = getAtolDriver();
                    DebugUtils.mark("Драйвер получен");

                    // Runs before the duplicate check, because it may update fiscal data and the
                    // document timestamp of the last closed check.
                    correctFiscalDataPrevDocumentIfNeed(atolDriver);
                    DebugUtils.mark("Корректировка фискальных данных завершена");

                    // Duplicate guard: a stored document with the same hash and fiscal info ends
                    // the run with AlreadyExistsException before anything is printed. This is also
                    // the first getPrintableDocument call, which initializes the field read on the
                    // next line.
                    Document existsDoc = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
                    if(existsDoc != null && existsDoc.hasFiscalInfo()) {
                        wrapperEmitter.onError(new AlreadyExistsException());
                        return;
                    }

                    OperatorData operatorData = new OperatorData(printableDocument.getStaffName(), printableDocument.getStaffPersonalId12());
                    atolDriver.logOperatorIn(operatorData);
                    DebugUtils.mark("Оператор задан");

                    prepare(atolDriver);
                    DebugUtils.mark("Подготовка завершена");

                    prepareSession(atolDriver, wrapperEmitter);
                    DebugUtils.mark("Подготовка смены завершена");

                    // The operator is set again after shift preparation, immediately before any
                    // slip or receipt is printed.
                    atolDriver.logOperatorIn(operatorData);
                    DebugUtils.mark("Оператор задан");

                    // True when either the primary or the secondary slip exists.
                    if (isSlipPrintingRequired(getPrintableDocument())) {
                        printTerminalSlip(wrapperEmitter, atolDriver);
                    }

                    doBreakBetweenSlipCheck(atolDriver);
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_open_check));

                    // Paper feeds are skipped for electronic-only documents.
                    if(!isOnlyElectronicDocument()) {
                        atolDriver.printScroll(2);
                    }

                    // A taxation code equal to UNDEF aborts before the receipt is opened, so no
                    // receipt is left open on the device.
                    int taxation = getTaxationForOperation();
                    if(taxation == Taxation.UNDEF.getCode()) throw new TaxationUnselectedException();

                    atolDriver.openReceiptWithShiftCheck(getReceiptType(), taxation, printableDocument, isOnlyElectronicDocument());
                    DebugUtils.mark("Открыт чек с проверкой смены");

                    // The drawer opens only after the receipt is open, and only when the payment
                    // type is cash.
                    if (getPrintableDocument().getPaymentType().getCode() == PaymentType.CASH.getCode()) {
                        atolDriver.openDrawer();
                    }

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check));
                    printCheck(atolDriver, getPrintableDocument());
                    DebugUtils.mark("Распечатан чек");

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_close_check));
                    // On success the marking buffer is also cleared here.
                    closeCheckAndSaveFiscalData(atolDriver);
                    DebugUtils.mark("Чек закрыт и фискальные данные сохранены");

                    // The copy is printed only after a successful close, so a failed close never
                    // produces a copy.
                    if(SettingProvider.isCheckDuplicatePrintingEnabled()) {
                        doBreakBetweenCheckCheckCopy();
                        wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check_copy));
                        printCheckCopy(atolDriver);
                    }

                    if(!isOnlyElectronicDocument()) {
                        atolDriver.printScroll(1);
                    }

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_check_status));
                    checkShiftAndOfdStatus(atolDriver);
                    DebugUtils.mark("Статус смены и ОФД проверен");

                    if(PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2) {
                        atolDriver.clearMarkingCodeValidationResult();
                    }

                    atolDriver.beep();
                    wrapperEmitter.onComplete();
                    DebugUtils.mark("Печать завершена");

                } catch (Exception e) {
                    // Covers TaxationUnselectedException and driver failures; the
                    // AlreadyExistsException above is emitted directly without conversion.
                    wrapperEmitter.onError(convertError(e));
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Caller checks isSlipPrintingRequired first, so at least one slip is non-null here; the
     * primary slip is preferred and the secondary one is the fallback.
     */
    void printTerminalSlip(Emitter<String> emitter, AtolDriver10 atolDriver) throws AtolException {
        if (isOnlyElectronicDocument())
            return;

        BasePrintableDocument printableDocument = getPrintableDocument();
        TerminalSlipPrintable terminalSlipPrintable =
                printableDocument.getPrimaryTerminalSlipPrintable();
        if (terminalSlipPrintable == null) {
            terminalSlipPrintable = printableDocument.getSecondaryTerminalSlipPrintable();
        }

        emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
        printTerminalSlipPrintable(terminalSlipPrintable, atolDriver);
        // Duplicate: feeds six lines, optionally breaks, then prints the same slip again.
        if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
            atolDriver.printScroll(6);
            doBreakBetweenSlipSlipCopy(atolDriver);
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
            printTerminalSlipPrintable(terminalSlipPrintable, atolDriver);
        }
    }

    /**
     * Uses the document's taxation unless it is null or -1, in which case the helper's last tax is
     * used. Example: getTaxation() returns -1, so getLastTax() decides.
     */
    int getTaxationForOperation() {
        Integer paramCode = printableDocument.getTaxation();

        if(paramCode != null && paramCode != -1) {
            return paramCode;
        } else {
            return getTaxationHelper().getLastTax();
        }
    }

    /**
     * Only when a break is configured: a cut is tried first, and a negative result from cut()
     * falls back to PrinterUtil.doBreak().
     */
    void doBreakBetweenSlipSlipCopy(AtolDriver10 atolDriver) {
        if (!PrinterUtil.hasBreakBetweenSlipSlipCopy())
            return;

        int errorCode = atolDriver.cut();
        if (errorCode < 0) {
            PrinterUtil.doBreak();
        }
    }

    /**
     * Same cut-then-fallback rule as above, applied between the slip and the receipt.
     */
    private void doBreakBetweenSlipCheck(AtolDriver10 atolDriver) {
        if (!PrinterUtil.hasBreakBetweenSlipCheck())
            return;

        int errorCode = atolDriver.cut();
        if (errorCode < 0) {
            PrinterUtil.doBreak();
        }

        // if there is no cutter in printer, do break if needed
    }

    /**
     * Unlike the slip breaks, no cut is attempted here; only doBreak runs.
     */
    private void doBreakBetweenCheckCheckCopy() {
        if (PrinterUtil.hasBreakBetweenCheckCheckCopy()) {
            PrinterUtil.doBreak();
        }
    }

    /**
     * Print order inside the open receipt: document number, OFD data, a feed, each item in list
     * order, the discount summary, another feed, then payments.
     */
    void printCheck(AtolDriver10 driver, AtolPrintableDocument pDocument) throws Exception {
        driver.printDocumentNumber(pDocument.getDocumentNumber());
        driver.printOfdData(false);
        driver.printScroll(1);

        List<AtolPrintableItem> pItems = pDocument.getItemList();
        for (int i = 0; i < pItems.size(); i++) {
            driver.registerItem(pItems.get(i));
        }

        printDiscountIfNeed(driver);

        driver.printScroll(1);
        printRecTotal(driver, pDocument);
    }

    /**
     * Prints nothing when the document has no discount record. Otherwise it prints the
     * pre-discount amount and the total discount, both formatted by the document's own currency
     * formatter.
     */
    private void printDiscountIfNeed(AtolDriver10 driver) {
        DiscountRec discountRec = printableDocument.getDiscountRec();
        if (discountRec != null) {
            CurrencyFormatter currencyFormatter = printableDocument.getCurrencyFormatter();
            String preAmount = currencyFormatter.doubleFormat(discountRec.getInitialAmount());
            String discountSum = currencyFormatter.doubleFormat(discountRec.getDiscountSum());

            driver.printTextWithHint(Util.getString(R.string.ru_fis_print_common_pre_amount), preAmount, true);
            driver.printTextWithHint(Util.getString(R.string.ru_fis_print_common_total_discount), discountSum, true);
        }
    }

    /**
     * One payment call per total entry, using getAmountWithChange and the close type mapped from
     * that entry's payment type.
     */
    void printRecTotal(AtolDriver10 driver, AtolPrintableDocument pDocument) {
        for (TotalAmountRec totalAmountRec : pDocument.getTotalAmountList()) {
            double changeAmount = totalAmountRec.getAmountWithChange();

            driver.payment(
                    changeAmount,
                    CloseCheckType.getByPaymentType(totalAmountRec.getPaymentType()));
        }
    }

    /**
     * Fiscal data is saved before closing using the next check's data. If the close throws, error
     * code 80 also cancels the open receipt. In every failure case the stored record for this hash
     * is deleted and the exception is rethrown. After a successful close the record is replaced
     * with data read for the current check.
     */
    private void closeCheckAndSaveFiscalData(AtolDriver10 atolDriver) throws AtolException {

        saveFiscalDataBeforeClose(atolDriver);

        try {
            atolDriver.closeCurrentReceipt(CloseCheckType.getByPaymentType(getPrintableDocument().getPaymentType()));
        } catch (AtolException e) {
            if (e.getCode() == 80) {
                atolDriver.cancelReceipt();
            }
            removeFiscalData();
            throw e;
        }

        saveFiscalData(atolDriver);
        clearMarkingBuffer();
    }

    /**
     * Clears both the device's marking validation results and the shared in-memory
     * MarkingValidationDataCache.
     */
    private void clearMarkingBuffer() {
        getAtolDriver().clearMarkingCodeValidationResult();

        MarkingValidationDataCache markingValidationDataCache =
                MarkingValidationDataCache.INSTANCE;
        markingValidationDataCache.clearCache();
    }

    /**
     * Prints the copy by setting a driver parameter and then running the driver's report call.
     */
    private void printCheckCopy(AtolDriver10 atolDriver) throws AtolException {
        atolDriver.setParam(65546, 2);
        atolDriver.report();
    }

    /**
     * The title prints centered with no wrapping. Map entries print in HashMap iteration order,
     * which need not match insertion order. The feed before part two appears only when part two
     * has entries.
     */
    void printTerminalSlipPrintable(TerminalSlipPrintable slipPrintable, AtolDriver10 atolDriver) {
        atolDriver.printText(slipPrintable.getTitle(), TextAlignment.CENTER, TextWrap.NONE, FontSize.DEFAULT);

        HashMap<String, String> partOne = slipPrintable.getInfoPartOne();
        if (partOne != null && !partOne.isEmpty()) {
            for (Map.Entry<String, String> entry : partOne.entrySet()) {
                atolDriver.printTextWithHint(entry.getKey(), entry.getValue(), true);
            }
        }

        HashMap<String, String> partTwo = slipPrintable.getInfoPartTwo();
        if (partTwo != null && !partTwo.isEmpty()) {
            atolDriver.printScroll(1);
            for (Map.Entry<String, String> entry : partTwo.entrySet()) {
                atolDriver.printTextWithHint(entry.getKey(), entry.getValue(), true);
            }
        }
    }

    /**
     * Returns null when there is no check data or the hash is 0; callers then skip saving. The
     * shift hash comes from the local current shift, not from the device.
     */
    private FiscalData createFiscalData(long documentHash, AtolCheckData atolCheckData) {
        if(atolCheckData == null) return null;
        if(documentHash == 0) return null;

        FiscalData fiscalData = new FiscalData.Builder()
                .doc_number(atolCheckData.getDocNumber())
                .document_hash(documentHash)
                .date(atolCheckData.getDate())
                .date_long(atolCheckData.getDate_long())
                .check_number(atolCheckData.getCheckNumber())
                .name(atolCheckData.getDeviceName())
                .code(atolCheckData.getDeviceModel())
                .serial_number(atolCheckData.getDeviceSerialNumber())
                .session(atolCheckData.getSession())
                .fiscal_attribute(atolCheckData.getFiscalAttribute())
                .fiscal_document(String.valueOf(atolCheckData.getFiscalDocument()))
                .fiscal_storage_number(atolCheckData.getFiscalStorageNumber())
                .kkt_registration_number(atolCheckData.getKktRegistrationNumber())
                .shift_hash(Shifts.getCurrentShiftHash())
                .companyAddress(atolCheckData.getCompanyAddress())
                .companyName(atolCheckData.getCompanyName())
                .paymentPlace(atolCheckData.getPaymentPlace())
                .companyRegistrationTin(atolCheckData.getCompanyTin())
                .cashierTin(atolCheckData.getCashierTin())
                .ofdTin(atolCheckData.getOfdTin())
                .ofdName(atolCheckData.getOfdName())
                .ofdUrl(atolCheckData.getOfdUrl())
                .build();
        return fiscalData;
    }

    /**
     * Обновляет фискальные данные уже существующего документа, если номер текущего чека
     * уже есть в локальной базе данных.
     * */
    private void correctFiscalDataPrevDocumentIfNeed(AtolDriver10 atolDriver) throws AtolException {
        // Returns early when the device gives no data, when the check is not closed, or when no
        // stored fiscal record matches the check number.
        AtolCheckData currentAtolCheckData = AtolCheckData.getCurrentCheckData(atolDriver);
        if(currentAtolCheckData == null) return;
        if(currentAtolCheckData.getCheckState() != AtolCheckData.CHECK_STATE_CLOSE) return;

        FiscalData fiscalData = FiscalCollection.getByCheckNumber(currentAtolCheckData.getCheckNumber());
        if(fiscalData == null) return;

        if(currentAtolCheckData.getCheckState() == AtolCheckData.CHECK_STATE_CLOSE) {

            // Only the date, the date_long and the fiscal attribute are refreshed from the device;
            // the other stored fields are kept.
            fiscalData.setDate(currentAtolCheckData.getDate());
            fiscalData.setDate_long(currentAtolCheckData.getDate_long());
            fiscalData.setFiscal_attribute(currentAtolCheckData.getFiscalAttribute());
            fiscalData.update();

        } else {

            fiscalData.delete();
        }

        // A non-zero document timestamp is reset to 1; zero is left unchanged.
        Document document = Documents.getByDocumentHash(fiscalData.getDocument_hash());
        if(document != null && document.getTimestamp() != 0) {
            document.setTimestamp(1L);
            document.update();
        }
    }

    private void saveFiscalDataBeforeClose(AtolDriver10 atolDriver) throws AtolException {
        // Reads the data of the check about to be closed, so a record exists before the close call
        // runs.
        AtolCheckData atolCheckData = AtolCheckData.getNextCheckData(atolDriver);
        AppLogger.log("saveFiscalDataBeforeClose = " + atolCheckData);
        FiscalData fiscalData = createFiscalData(getPrintableDocument().getDocumentHash(), atolCheckData);
        if(fiscalData == null) return;
        fiscalData.insertOrReplace();

        Document document = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
        if(document != null && document.getTimestamp() != 0) {
            document.setTimestamp(1L);
            document.update();
        }
    }

    private void saveFiscalData(AtolDriver10 atolDriver) throws AtolException {
        // Data is read after the close for the check just closed and replaces the pre-close
        // record.
        AtolCheckData atolCheckData = AtolCheckData.getCurrentCheckData(atolDriver);
        AppLogger.log("saveFiscalData = " + atolCheckData);
        FiscalData fiscalData = createFiscalData(getPrintableDocument().getDocumentHash(), atolCheckData);
        if(fiscalData == null) return;
        fiscalData.insertOrReplace();

        Document document = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
        if(document != null && document.getTimestamp() != 0) {
            document.setTimestamp(1L);
            // A non-zero document timestamp is reset to 1, the same as before the close.
            document.setTaxation(getTaxationForOperation());  // Сохраняем выбранную систему налогообложения.

            document.update();
        }
    }

    /**
     * Removes the record saved before a failed close; does nothing if none exists.
     */
    private void removeFiscalData() {
        FiscalData fiscalData = FiscalCollection.getByDocumentHash(getPrintableDocument().getDocumentHash());
        if(fiscalData != null) fiscalData.delete();
    }

    boolean isSlipPrintingRequired(BasePrintableDocument printableDocument) {
        return printableDocument.getPrimaryTerminalSlipPrintable() != null
                || printableDocument.getSecondaryTerminalSlipPrintable() != null;
    }
}
