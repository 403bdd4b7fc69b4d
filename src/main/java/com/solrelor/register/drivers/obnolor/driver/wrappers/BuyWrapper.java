/*
 * Runs one sale through the fiscal printer as a Flowable of status strings. getObservable first
 * refuses a document whose hash already has fiscal info, then prints the terminal slip if one
 * exists, the fiscal receipt through printCheck, and an optional copy. Saving is driven by the
 * wrapped emitter: its onComplete and most onError paths call saveFiscalData. That method reads
 * the device's current check data, builds a FiscalData row keyed by the document hash and updates
 * the stored Document. The shared state is the lazily built printable document, and some helpers
 * read that field directly, so getPrintableDocument() must have created it first.
 */
package com.solrelor.register.drivers.obnolor.driver.wrappers;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.FiscalTag;
import com.solrelor.register.drivers.exceptions.AlreadyExistsException;
import com.solrelor.register.drivers.exceptions.BreakPaperException;
import com.solrelor.register.drivers.obnolor.ObnolorConstants;
import com.solrelor.register.drivers.obnolor.ObnolorPrintableDocument;
import com.solrelor.register.drivers.obnolor.ObnolorPrintableItem;
import com.solrelor.register.drivers.obnolor.driver.ObnolorCheckData;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriver;
import com.solrelor.register.drivers.obnolor.driver.ObnolorDriverExtKt;
import com.solrelor.register.drivers.obnolor.enums.CheckPaymentType;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.exceptions.TaxationUnselectedException;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.obnolor.fiscalprinter.FontNumber;
import com.obnolor.fiscalprinter.command.BeginNonFiscalDocument;
import com.obnolor.fiscalprinter.command.CloseNonFiscal;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Emitter;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import jpos.JposException;

/**
 * Prints one sales receipt on a Obnolor device and stores the fiscal data the device reports for it
 * in the local database.
 */
public class BuyWrapper extends BaseWrapper<ReceiptOperationData>{

    /**
     * Taken from the operation data once, at construction; it is the only source for the printable
     * document.
     */
    private final Document document;
    /**
     * Built on the first call to getPrintableDocument() and reused after that, so every step works
     * from the same instance and the same document hash.
     */
    private ObnolorPrintableDocument printableDoc;

    public BuyWrapper(ReceiptOperationData receiptOperationData) {
        super(receiptOperationData);
        document = receiptOperationData.getDocument();
    }

    ObnolorPrintableDocument getPrintableDocument() {
        if (printableDoc==null) {
            printableDoc = new ObnolorPrintableDocument(document);
        }
        return printableDoc;
    }

    @Override
    public Flowable<String> getObservable() {
        // The work runs on subscription; BackpressureStrategy.DROP discards status strings the
        // subscriber is not ready to take.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) {
                // Reroutes completion and errors so that fiscal data is saved before the stream
                // ends, however printing ended.
                final WrapperEmitter<String> wrapperEmitter = new WrapperEmitter<String>(emitter) {
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.log("onError = " + e);
                        try {
                            // A document that already has fiscal info counts as a normal
                            // completion, and nothing is saved again.
                            if (e instanceof AlreadyExistsException) {
                                super.onComplete();
                            } else {
                                // The receipt may have been registered on the device even though
                                // an error surfaced, so a save is attempted. saveFiscalData
                                // returns false when the device's fiscal document number still
                                // equals getLastFDNumber().
                                boolean result = saveFiscalData(getPrinter(), getLastFDNumber());
                                // A paper break stays an error, but it carries whether the save
                                // worked, so the receiver can tell whether the receipt was stored.
                                if (e instanceof BreakPaperException) {
                                    BreakPaperException breakPaperException = (BreakPaperException) e;
                                    breakPaperException.setSaveFiscalDataSuccess(result);
                                    super.onError(breakPaperException);
                                } else if (result){
                                    super.onComplete();
                                } else {
                                    super.onError(e);
                                }
                            }
                        } catch (Exception ex) {
                            AppLogger.error("ex = " + ex);
                            super.onError(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The stream completes even when saving returns false or throws; those
                        // outcomes are only logged.
                        try {
                            onNext(getString(R.string.print_atol_state_update_data_in_database));
                            saveFiscalData(getPrinter(), getLastFDNumber());
                        } catch (Exception e) {
                            AppLogger.error("ex = " + e);
                        }
                        super.onComplete();
                    }
                };

                try {
                    //Начало печати чека
                    wrapperEmitter.onNext(getString(R.string.print_atol_state_printing));

                    ObnolorDriver _printer = getPrinter();

                    prepare(_printer);

                    // This is the duplicate guard: a stored document with the same hash and fiscal
                    // info means the sale was already registered. Nothing is printed, and the
                    // custom onError turns the exception into completion. The finally block still
                    // runs checkStatus after this return.
                    Document existsDoc = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
                    if (existsDoc != null && existsDoc.hasFiscalInfo()) {
                        wrapperEmitter.onError(new AlreadyExistsException());
                        return;
                    }

                    prepareSession(_printer, wrapperEmitter);

                    // The slip is printed before the fiscal receipt. After it, the code waits for
                    // the device and pauses with doBreakBetweenSlipCheck.
                    if (isSlipPrintingRequired(getPrintableDocument()))
                    {
                        printTerminalSlip(wrapperEmitter, _printer);
                        _printer.waitForPrinting();
                        PrinterUtil.doBreakBetweenSlipCheck();
                    }

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check));
                    printCheck(_printer);

                    wrapperEmitter.onNext(getString(R.string.print_atol_state_close_check));
                    // A receipt copy is printed only when it is enabled in settings and the
                    // receipt is not electronic-only. The wait and the break separate the copy
                    // from the original.
                    if (SettingProvider.isCheckDuplicatePrintingEnabled() && !isOnlyElectronicDocument()) {
                        _printer.waitForPrinting();
                        PrinterUtil.doBreakBetweenCheckCheckCopy();
                        wrapperEmitter.onNext(getString(R.string.print_atol_state_print_check_copy));
                        printDuplicate(_printer);
                    }
                    wrapperEmitter.onNext("Получение данных офд");
                    checkStatus();
                    // Завершение: сохранение фискальных данных
                    wrapperEmitter.onComplete();
                } catch (Exception e) {
                    // Errors are logged with their stack trace and converted by convertError
                    // before they reach the custom onError, which still tries to save fiscal data.
                    AppLogger.log("ex = " + e
                            + new ObjectAnalyzer().toString(e.getStackTrace())
                    );
                    wrapperEmitter.onError(convertError(e));
                } finally {
                    // checkStatus runs again on every path, including the early return. Its
                    // failures are swallowed, so they cannot replace the outcome already emitted.
                    try {
                        checkStatus();
                    } catch (Exception e) {}
                }
            }

        }, BackpressureStrategy.DROP);
    }

    /**
     * Prints the terminal slip, preferring the primary slip and falling back to the secondary one;
     * electronic-only documents print no slip. requireNonNull throws when both are null, and
     * getObservable calls this only after isSlipPrintingRequired has confirmed one exists. With
     * slip duplicates enabled, the same slip is printed twice, with a wait and a break between,
     * and a paper check follows each copy.
     */
    void printTerminalSlip(Emitter<String> wrapperEmitter, ObnolorDriver printer) throws Exception {
        if(isOnlyElectronicDocument())
        	return;

        BasePrintableDocument basePrintableDocument = getPrintableDocument();

        TerminalSlipPrintable primaryTerminalSlipPrintable = getPrintableDocument().getPrimaryTerminalSlipPrintable();
        if (primaryTerminalSlipPrintable == null) {
            primaryTerminalSlipPrintable = basePrintableDocument.getSecondaryTerminalSlipPrintable();
        }

        wrapperEmitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
        Objects.requireNonNull(primaryTerminalSlipPrintable);
        printTerminalSlipPrintable(printer, primaryTerminalSlipPrintable);
        checkBreakPaper(printer);

        if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
	        printer.waitForPrinting();
            PrinterUtil.doBreakBetweenSlipSlipCopy();

	        wrapperEmitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
            printTerminalSlipPrintable(printer, primaryTerminalSlipPrintable);
            checkBreakPaper(printer);
	    }
    }

    /**
     * Builds and closes the fiscal receipt in a fixed order: department, receipt type, cashier
     * name and INN, taxation, beginFiscalReceipt, header text, items, customer and company tags,
     * totals, change, discount and endFiscalReceipt. checkBreakPaper is called after each item and
     * after each of the total, change and discount steps.
     */
    private void printCheck(ObnolorDriver _printer) throws Exception {
        _printer.setDepartment(0);
        int fiscalReceiptType = getFiscalReceiptType();
        ObnolorPrintableDocument printableDocument = getPrintableDocument();

        _printer.setFiscalReceiptType(fiscalReceiptType);
        _printer.writeCashierName(printableDocument.getStaffName());


        // ИНН кассира
        String inn = printableDocument.getStaffPersonalId();
        _printer._writeCashierInnIfNotEmpty(inn);

        // Taxation is resolved before the receipt is opened, so an unset system throws
        // TaxationUnselectedException while no receipt is open on the device.
        int taxation = getTaxationForOperation();

        if (taxation == Taxation.UNDEF.getCode()) {
            throw new TaxationUnselectedException();
        }

        // Заполнение системы налогообложения
        _printer.setParameter(16, taxation);

        _printer.beginFiscalReceipt(false);
        // Marks the receipt as electronic-only when isOnlyElectronicDocument() holds; the same
        // flag also suppresses the slip and the receipt copy.
        _printer.setElectronic(isOnlyElectronicDocument());

        FontNumber normalFont = FontNumber.getNormalFont();
        _printer.printText(ObnolorConstants.INSTANCE.getRECEIPT_NUMBER() + ": " + printableDocument.getDocumentNumber(), normalFont);
        printOfdData(_printer);


        //очистка буфера маркировки
        try {
            // A failure here is only logged, and the receipt goes on.
            _printer.mcClearBuffer();
        } catch (Exception e) {
            AppLogger.log("mcClearBuffer ex = " + e);
        }

        for (ObnolorPrintableItem printableItem : printableDocument.getItemList()) {
            printItem(_printer, printableItem);
            checkBreakPaper(_printer);
        }

        String emailOrPhone = printableDocument.getClientEmail();
        String payerPhone = printableDocument.getReceiptPhone();
        // Only one customer contact is written, and the receipt phone wins over the client email.
        // When both are empty, neither is written.
        if (!TextUtils.isEmpty(payerPhone)) {
        	_printer.fsWriteCustomerPhone(payerPhone);
        }
        else if (!TextUtils.isEmpty(emailOrPhone)) {
	        _printer.fsWriteCustomerEmail(emailOrPhone);
        }

        if (printableDocument.requiresClientCompanyTagsPrinting()) {
        	// Under format 1.2 the name, TIN and address are always written, with the TIN passed
        	// through getClientCompanyTin12. Under other versions the address is skipped and the
        	// TIN is written only when it is not empty.
        	if (isFiscalDataFormatVersion12()) {
                ObnolorDriverExtKt.setClientCompanyName(_printer, printableDocument.getClientCompanyName());
                ObnolorDriverExtKt.setClientCompanyTin(_printer, PrinterUtil.getClientCompanyTin12(printableDocument.getClientCompanyTin()));
                ObnolorDriverExtKt.setClientCompanyAddress(_printer, printableDocument.getClientCompanyAddress());
	        }
            else {
	            ObnolorDriverExtKt.setClientCompanyName(_printer, printableDocument.getClientCompanyName());
	            if (!TextUtils.isEmpty(printableDocument.getClientCompanyTin())) {
		            ObnolorDriverExtKt.setClientCompanyTin(_printer, PrinterUtil.getClientCompanyTin12(printableDocument.getClientCompanyTin()));
	            }
	        }
        }

        String paymentPlace = printableDocument.getServerPaymentPlace();
        AppLogger.log("payment_place = " + paymentPlace);
        // Written only on Obnolor Nano devices. A failure is logged and does not stop the receipt.
        if(_printer.isObnolorNano() && !TextUtils.isEmpty(paymentPlace)) {
            try {
                _printer.fsWriteTag(FiscalTag.PAYMENT_PLACE.getCode(), paymentPlace);
            } catch (Exception e) {
                AppLogger.log("PAYMENT_PLACE ex "+e.getMessage());
            }
        }
	    String addDetailName = printableDocument.getAddDetailName();
	    String addDetailValue = printableDocument.getAddDetailValue();
        // Both additional-detail tags are written only when the name and the value are both
        // non-empty. A write failure is logged and the receipt continues, possibly with only the
        // name tag written.
        if(!TextUtils.isEmpty(addDetailName) && !TextUtils.isEmpty(addDetailValue)) {
            try {
                _printer.fsWriteTag(FiscalTag.ADD_DETAIL_NAME.getCode(), addDetailName);
                _printer.fsWriteTag(FiscalTag.ADD_DETAIL_VALUE.getCode(), addDetailValue);
            } catch (Exception e) {
                AppLogger.log("PAYMENT_PLACE ex "+e.getMessage());
            }
        }

        // Payment totals are sent before the change and discount lines are printed as text.
        printRecTotal(_printer, printableDocument);
        checkBreakPaper(_printer);

        printChangeIfNeed(_printer, printableDocument);
        checkBreakPaper(_printer);

        printDiscountIfNeed(_printer);
        checkBreakPaper(_printer);

        _printer.endFiscalReceipt(false);

    }

    /**
     * Clears the device's marking buffer, logging any failure, and then always empties the shared
     * MarkingValidationDataCache. In this file it is called only from saveFiscalData, after the
     * row is stored.
     */
    private void clearMarkingBuffer(ObnolorDriver _printer) {
        //очистка буфера маркировки
        try {
            _printer.mcClearBuffer();
        } catch (Exception e) {
            AppLogger.log("mcClearBuffer ex = " + e);
        }
        MarkingValidationDataCache.INSTANCE.clearCache();
    }

    /**
     * Prints the deposit and change lines, formatted by getValuePrintable, only when the document
     * has a ChangeRec; with no ChangeRec nothing is printed.
     */
    void printChangeIfNeed(ObnolorDriver printer, ObnolorPrintableDocument printableDocument) throws JposException {
        ChangeRec changeRec = printableDocument.getChangeRec();

        if (changeRec != null) {
            printer.printText(ObnolorConstants.INSTANCE.getDEPOSIT() + ": " + printableDocument.getValuePrintable(changeRec.getDeposit()));
            printer.printText(ObnolorConstants.INSTANCE.getCHANGE() + ": " + printableDocument.getValuePrintable(changeRec.getChange()));
        }
    }

    /**
     * Sends one printRecTotal per entry of the total amount list, in list order. Example: a
     * VOUCHER entry maps to ADVANCE_PAYMENT, so the first argument is 0 while the second still
     * carries the converted amount. A CASH entry passes the same amount twice.
     */
    private void printRecTotal(ObnolorDriver printer, ObnolorPrintableDocument printableDocument) throws JposException {
        for (TotalAmountRec totalAmountRec: printableDocument.getTotalAmountList()) {

        	AppLogger.log("printRecTotal - "+totalAmountRec);

            CheckPaymentType paymentType = getCheckPaymentType(totalAmountRec.getPaymentType());

            long amount = printableDocument.getValueBigDecimalAsLong(totalAmountRec.getAmount());

            // при предоплате сумма оплаты передаётся как 0
            long paymentTypeAmount = (paymentType == CheckPaymentType.ADVANCE_PAYMENT)
                    ? 0
                    : amount;

            printer.printRecTotal(
                    paymentTypeAmount,
                    amount,
                    paymentType.getValue()
            );
        }
    }

    /**
     * Maps the app's payment type to the device's: VOUCHER becomes ADVANCE_PAYMENT, CASH stays
     * CASH, and every other type counts as a card. The card kind is then refined by the document's
     * card type, compared without case. Example: card type "visa" gives CARD_VISA, while an
     * unlisted brand gives plain CARD.
     */
    CheckPaymentType getCheckPaymentType(PaymentType paymentType) {
        final CheckPaymentType checkPaymentType;
        switch (paymentType){
            case VOUCHER:
                checkPaymentType = CheckPaymentType.ADVANCE_PAYMENT;
                break;
            case CASH:
                checkPaymentType = CheckPaymentType.CASH;
                break;
            default:
            	String cardType = getPrintableDocument().getCardType();
            	if (cardType.equalsIgnoreCase("МИР"))
            		checkPaymentType = CheckPaymentType.CARD_MIR;
            	else if (cardType.equalsIgnoreCase("VISA"))
		            checkPaymentType = CheckPaymentType.CARD_VISA;
            	else if (cardType.equalsIgnoreCase("MASTERCARD"))
		            checkPaymentType = CheckPaymentType.CARD_MASTERCARD;
            	else
		            checkPaymentType = CheckPaymentType.CARD;
                break;
        }
        return checkPaymentType;
    }

    /**
     * Prints the amount before discount and the discount sum when a DiscountRec exists. It reads
     * printableDoc directly, so getPrintableDocument() must have run first, as it does in
     * printCheck.
     */
    void printDiscountIfNeed(ObnolorDriver printer) throws Exception {
      DiscountRec discountRec = printableDoc.getDiscountRec();
        if(discountRec != null) {
            FontNumber normalFont = FontNumber.getNormalFont();
            printer.printText(ObnolorConstants.INSTANCE.getPRE_AMOUNT() + ": " + getPrintableDocument().getValuePrintable(discountRec.getInitialAmount()), normalFont);
            printer.printText(ObnolorConstants.INSTANCE.getDISCOUNT_SUM() + ": " + getPrintableDocument().getValuePrintable(discountRec.getDiscountSum()), normalFont);
        }

    }

    /**
     * The format version decides the tag order. Under 1.2, marking data is added before the item
     * operation; otherwise marking data and the measure tag are added after it. The last argument
     * of fsOperationV2 is true only when getFiscalReceiptType() returns 102, so with this class's
     * 100 it is false.
     */
    void printItem(ObnolorDriver printer, ObnolorPrintableItem item) throws Exception {
        boolean isFiscalDataFormatVersion12 = isFiscalDataFormatVersion12();

        if (isFiscalDataFormatVersion12) {
            printer.addMarkingDataIfAvailable_1_2(item);
        }

        ObnolorDriverExtKt.fsOperationV2(printer, item, getFiscalReceiptType() == 102);

        if (!isFiscalDataFormatVersion12) {
            printer.addMarkingDataIfAvailable(item);
            ObnolorDriverExtKt.addMeasureTag(printer, item);
        }
    }

    private boolean isFiscalDataFormatVersion12() {
        // Read from PrinterStorage on each call, so a changed format version takes effect from the
        // next item on.
        return PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2;
    }

    protected String getItemDescription(ObnolorPrintableItem item) {
        return item.getProductNameExt();
    }

    /**
     * Receipt type that printCheck sends to the device and that printItem compares against 102.
     */
    int getFiscalReceiptType(){
        return 100;
    }

    private void printDuplicate(ObnolorDriver _printer) throws Exception {
        _printer.printDuplicateReceipt();
    }

    /**
     * Prints one slip copy as plain text: the title, a line, each entry of the first and second
     * info maps as "key: value", then a closing line. When isCashCore() is true, the text is
     * wrapped in begin and close non-fiscal document commands that use the user password. Null or
     * empty maps are skipped, and entries come out in HashMap iteration order, which need not
     * match insertion order.
     */
    void printTerminalSlipPrintable (ObnolorDriver _printer, TerminalSlipPrintable slipPrintable) throws Exception {
	    boolean condition = _printer.isCashCore();
	    if (condition) {
		    BeginNonFiscalDocument beginNonFiscal = new BeginNonFiscalDocument();
		    beginNonFiscal.setPassword(_printer.getUsrPassword());
		    _printer.executeCommand(beginNonFiscal);
	    }

	    FontNumber normalFont = FontNumber.getNormalFont();

        _printer.printText(slipPrintable.getTitle(), normalFont);

        HashMap<String, String> mapOne = slipPrintable.getInfoPartOne();
        _printer.printLine(1, 15);

        if (mapOne != null && !mapOne.isEmpty()) {
            for (Map.Entry<String, String> entry : mapOne.entrySet()) {
                _printer.printText(entry.getKey() + ": " + entry.getValue(), normalFont);
            }
        }

        HashMap<String, String> mapTwo = slipPrintable.getInfoPartTwo();
        if (mapTwo != null && !mapTwo.isEmpty()) {
            for (Map.Entry<String, String> entry : mapTwo.entrySet()) {
                _printer.printText(entry.getKey() + ": " + entry.getValue(), normalFont);
            }
        }

        _printer.printLine(1, 75);

	    if (condition) {
		    CloseNonFiscal closeNonFiscal = new CloseNonFiscal();
		    closeNonFiscal.setPassword(_printer.getUsrPassword());
		    _printer.executeCommand(closeNonFiscal);
	    }
    }

    /**
     * Returns null, so no row is built, when the check data is missing or the document hash is 0.
     * The payment place comes from the document's server value and falls back to the one the
     * device reports. The shift hash is taken from the current shift at save time, not from the
     * device.
     */
    private FiscalData createFiscalData(long documentHash, ObnolorCheckData checkData){
        if (checkData == null) {
            return null;
        }

        if (documentHash == 0) {
            return null;
        }

        String paymentPlace = printableDoc.getServerPaymentPlace();
        if (TextUtils.isEmpty(paymentPlace)) {
            paymentPlace = checkData.getPaymentPlace();
        }

        return new FiscalData.Builder()
                .doc_number(checkData.getDocNumber())
                .document_hash(documentHash)
                .date(checkData.getDate())
                .date_long(checkData.getDate_long())
                .check_number(checkData.getCheckNumber())
                .name(checkData.getDeviceName())
                .code(checkData.getDeviceModel())
                .serial_number(checkData.getDeviceSerialNumber())
                .session(checkData.getSession())
                .fiscal_attribute(String.valueOf(checkData.getFiscalAttribute()))
                .fiscal_document(String.valueOf(checkData.getFiscalDocument()))
                .fiscal_storage_number(checkData.getFiscalStorageNumber())
                .kkt_registration_number(checkData.getKktRegistrationNumber())
                .shift_hash(Shifts.getCurrentShiftHash())
                .companyAddress(checkData.getCompanyAddress())
                .companyName(checkData.getCompanyName())
                .paymentPlace(paymentPlace)
                .companyRegistrationTin(checkData.getCompanyTin())
                .cashierTin(checkData.getCashierTin())
                .ofdTin(checkData.getOfdTin())
                .ofdName(checkData.getOfdName())
                .ofdUrl(checkData.getOfdUrl())
                .build();
    }

    // Save fiscal data
    private boolean saveFiscalData(ObnolorDriver _printer, int lastFDNumber) throws Exception {


        // Check data is read from the device after printing rather than taken from the document.
        ObnolorCheckData checkData = ObnolorCheckData.getCurrentCheckData(_printer);
	    AppLogger.log("saveFiscalData = "+checkData);

        // Guards against saving stale data. If the device's fiscal document number is unchanged,
        // for example 41 against a getLastFDNumber() of 41, no new receipt was registered and
        // false is returned; 42 would go on to the save.
        boolean validFDNumber = checkData.getFiscalDocument() != lastFDNumber;

        if (!validFDNumber) {
            AppLogger.log("fiscal number not valid");
            return false;
        }

        FiscalData fiscalData = createFiscalData(getPrintableDocument().getDocumentHash(), checkData);
        if (fiscalData == null) {
            return false;
        }

        fiscalData.insertOrReplace();
        Document document = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());

        // The stored document is updated only when it exists and its timestamp is not 0. In that
        // case the timestamp is set to 1 and the taxation used for this operation is recorded.
        if (document != null && document.getTimestamp().longValue() != 0L) {
            document.setTimestamp(1L);
            document.setTaxation(getTaxationForOperation());
            document.update();
        }

        // The marking buffer and the validation cache are cleared only after a successful save;
        // each false return above leaves them untouched.
        clearMarkingBuffer(_printer);

        return true;
    }

    /**
     * True when either slip exists; printTerminalSlip relies on this check before its
     * requireNonNull.
     */
    boolean isSlipPrintingRequired(BasePrintableDocument basePrintableDocument) {
        return basePrintableDocument.getPrimaryTerminalSlipPrintable() != null ||
                basePrintableDocument.getSecondaryTerminalSlipPrintable() != null;
    }

    /**
     * Uses the document's own taxation unless it is null or -1, in which case the last taxation
     * from getTaxationHelper() is used. printCheck then checks the result against UNDEF.
     */
    protected int getTaxationForOperation() {
        Integer docTaxation = getPrintableDocument().getTaxation();
        if (docTaxation == null || docTaxation == -1) {
            return getTaxationHelper().getLastTax();
        }
        return docTaxation;
    }
}
