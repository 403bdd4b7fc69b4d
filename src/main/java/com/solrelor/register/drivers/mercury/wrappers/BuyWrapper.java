/*
 * Runs a sale receipt on the cashbox core service and reports progress as a Flowable of display
 * strings. It refuses a document whose hash is already stored with fiscal info, then prepares the
 * device and shift and prints any terminal slip. It then builds the receipt header and item list
 * from the printable document, submits them, stores the resulting fiscal data locally and
 * optionally prints a copy. The field lastFDNumber holds the device's fiscal-document number read
 * before each step, so a later read can tell whether a new fiscal document was produced. The
 * wrapped emitter tries to save fiscal data on both completion and error, so a receipt fiscalized
 * before a later failure can still end as a completion.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.marking.MarkingDecoderHelper;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.DiscountRec;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.atol.driver.wrappers.WrapperEmitter;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.exceptions.AlreadyExistsException;
import com.solrelor.register.drivers.mercury.MercuryCheckData;
import com.solrelor.register.drivers.mercury.MercuryConstants;
import com.solrelor.register.drivers.mercury.MercuryPrintableDocument;
import com.solrelor.register.drivers.mercury.MercuryPrintableItem;
import com.solrelor.register.drivers.mercury.PrintFragUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.CheckData;
import ru.telrotor.cashbox.sdk.domain.CheckItem;
import ru.telrotor.cashbox.sdk.domain.FiscalData;
import ru.telrotor.cashbox.sdk.domain.PrintFrag;
import ru.telrotor.cashbox.sdk.domain.enums.CalculationType;

public class BuyWrapper extends BaseWrapper<ReceiptOperationData> {
    /**
     * Taken from the operation data once; it is the source for the lazily built printable
     * document.
     */
    private final Document document;
    /**
     * Baseline fiscal-document number; saveFiscalData treats the device's current fiscal document
     * as new only when it differs from this value.
     */
    private long lastFDNumber;
    /**
     * Built on first call to getPrintableDocument; getTaxationForOperation reads this field
     * directly, so it needs that call to have happened first.
     */
    private MercuryPrintableDocument printableDocument;

    public BuyWrapper(ReceiptOperationData operationData) {
        super(operationData);

        document = operationData.getDocument();
    }

    /**
     * Caches one instance, so the document hash, items, totals and slips used across the whole
     * operation all come from the same object.
     */
    public MercuryPrintableDocument getPrintableDocument() {
        if (printableDocument == null) {
            printableDocument = new MercuryPrintableDocument(document);
        }

        return printableDocument;
    }

    @Override
    public Flowable<String> getObservable() {
        // DROP backpressure means progress strings are discarded if the subscriber has not
        // requested more.
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                // The overrides below persist fiscal data on the way out, whichever way the
                // operation ends.
                WrapperEmitter<String> wrappedEmitter = new WrapperEmitter<String>(emitter) {
                    // On error, a save is still attempted against lastFDNumber; in fiscal mode, a
                    // new fiscal document found and stored turns the error into completion. If the
                    // save returns false or throws, the original error is forwarded; in non-fiscal
                    // mode it is always forwarded.
                    @Override
                    public void onError(Throwable error) {
                        AppLogger.error("onError = " + error);

                        try {
                            boolean fiscalDataSaved = saveFiscalData(getCore(), lastFDNumber);
                            if (isFiscalMode() && fiscalDataSaved) {
                                super.onComplete();

                                return;
                            }
                        } catch (Exception ex) {
                            AppLogger.error("ex = " + ex);
                        }

                        super.onError(error);
                    }

                    // A second save after the one in the main flow; since lastFDNumber was
                    // refreshed after that save, it stores nothing unless the device reports a
                    // different fiscal document. Save failures are only logged and completion
                    // always follows.
                    @Override
                    public void onComplete() {
                        try {
                            saveFiscalData(getCore(), lastFDNumber);
                        } catch (Exception ex) {
                            AppLogger.error("ex = " + ex);
                        }

                        super.onComplete();
                    }
                };

                try {
                    AppLogger.log("printCheck start");
                    DebugUtils.beginTimestamp();

                    CashboxCoreService coreService = getCore();
                    // A missing core service is raised as an exception so it reaches the catch
                    // below and goes through the wrapped onError.
                    if (coreService == null) {
                        throw new Exception("Driver not init");
                    }

                    // First baseline, read before the duplicate check so the onError handler has a
                    // number to compare against even on early failure.
                    lastFDNumber = getLastFdNumber(coreService);

                    Document existsDoc = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());
                    // A stored document with the same hash and fiscal info means this receipt was
                    // already fiscalized. The onError save then compares against the number just
                    // read and normally returns false, so the AlreadyExistsException is forwarded.
                    if (existsDoc != null && existsDoc.hasFiscalInfo()) {
                        wrappedEmitter.onError(new AlreadyExistsException());

                        return;
                    }

                    prepare(coreService);
                    // Electronic-only documents skip shift preparation; printRecTotal instead asks
                    // the device to force opening and closing the session.
                    if (!isOnlyElectronicDocument()) {
                        prepareSession(coreService);
                    }

                    // Re-read after preparation so any document registered while preparing is not
                    // mistaken for this receipt.
                    lastFDNumber = getLastFdNumber(coreService);

                    // A terminal slip is printed before the receipt, followed by the configured
                    // break between slip and receipt.
                    if (isSlipPrintingRequired(getPrintableDocument())) {
                        printTerminalSlip(wrappedEmitter, coreService);
                    }
                    PrinterUtil.doBreakBetweenSlipCheck();

                    wrappedEmitter.onNext(getString(R.string.print_atol_state_open_check));
                    printCheck(coreService);

                    wrappedEmitter.onNext(getString(R.string.print_atol_state_close_check));
                    // The receipt counts as done only when a new fiscal document is found and
                    // stored. Otherwise the exception goes to the catch, where the wrapped onError
                    // tries the save once more.
                    if (!saveFiscalData(coreService, lastFDNumber)) {
                        throw new Exception("Save fiscal data error");
                    }

                    // Refreshed so the copy and the onComplete save compare against the receipt's
                    // own fiscal document.
                    lastFDNumber = getLastFdNumber(coreService);

                    // Copy is printed only when the setting is on and the document is on paper.
                    if (SettingProvider.isCheckDuplicatePrintingEnabled() && !isOnlyElectronicDocument()) {
                        PrinterUtil.doBreakBetweenCheckCheckCopy();

                        wrappedEmitter.onNext(getString(R.string.print_atol_state_print_check_copy));
                        printCheckCopy(coreService, lastFDNumber);
                    }

                    checkStatus(coreService);

                    wrappedEmitter.onComplete();
                } catch (Exception ex) {
                    AppLogger.error("ex = " + ex);

                    wrappedEmitter.onError(convertError(ex));
                }
            }
        }, BackpressureStrategy.DROP);
    }

    /**
     * Calculation type written into CheckData by printRecTotal; protected so a subclass can
     * substitute another type.
     */
    protected CalculationType getCalculationType() {
        return CalculationType.INCOMING;
    }

    /**
     * Builds one CheckItem per printable item with a discount ratio of 0.0 and the CheckData
     * header. It submits both in a single processPrintCheck call. The returned FiscalData is only
     * logged; what gets stored is read back from the device later by saveFiscalData.
     */
    private void printCheck(CashboxCoreService coreService) throws Exception {
        AppLogger.log("printCheck");

        final MercuryPrintableDocument printableDocument = getPrintableDocument();

        List<CheckItem> items = new ArrayList<>();
        for (MercuryPrintableItem printableItem : printableDocument.getItemList()) {
            final double discountRatio = 0.0;

            items.add(printItem(coreService, printableItem, discountRatio));
        }

        CheckData checkData = BuyWrapper.this.printRecTotal(coreService,printableDocument);

        FiscalData fiscalData = coreService.processPrintCheck(checkData, items);
        AppLogger.log("fiscalData = " + new Gson().toJson(fiscalData));
    }

    /**
     * Returns two title/value lines, the amount before discount and the total discount, formatted
     * with the document's currency formatter. The list is empty when the document has no discount
     * record.
     */
    private List<PrintFrag> printDiscountIfNeed(MercuryPrintableDocument printableDocument) {
        List<PrintFrag> result = new ArrayList<>();

        DiscountRec discountRecMercury = printableDocument.getDiscountRecMercury();

        if (discountRecMercury != null) {
            CurrencyFormatter currencyFormatter = printableDocument.getCurrencyFormatter();

            result.add(PrintFragUtil.createTitleValueFrag(Util.getString(R.string.ru_fis_print_common_pre_amount), currencyFormatter.doubleFormat(discountRecMercury.getInitialAmount())));
            result.add(PrintFragUtil.createTitleValueFrag(Util.getString(R.string.ru_fis_print_common_total_discount), currencyFormatter.doubleFormat(discountRecMercury.getDiscountSum())));
        }

        return result;
    }

    private CheckData printRecTotal(CashboxCoreService coreService, MercuryPrintableDocument printableDocument) throws Exception {
        // Taxation is resolved first; when it comes back as UNDEF, nothing is built and
        // TaxationUnselectedException is thrown.
        int taxation = getTaxationForOperation();
        if (taxation == Taxation.UNDEF.getCode()) {
            throw new TaxationUnselectedException();
        }

        CheckData checkData = new CheckData();

        checkData.setCashier(PrinterUtil.getCashierName());
        checkData.setCashierInn(PrinterUtil.getCashierInn());
        checkData.setTaxSystem(taxation);
        checkData.setCalculationType(getCalculationType().getId());
        // For electronic-only documents the device is told not to print and to force opening and
        // closing the session itself.
        if (isOnlyElectronicDocument()) {
            checkData.setNoPrinting(true);
            checkData.setForceOpenCloseSession(true);
        }

        final String addDetailName = printableDocument.getAddDetailName();
        final String addDetailValue = printableDocument.getAddDetailValue();

        // The additional requisite is used only when both name and value are non-empty; it is then
        // set on CheckData and also printed as a left-aligned "name: value" line.
        boolean isNeedAdditionalDetail = !TextUtils.isEmpty(addDetailName) && !TextUtils.isEmpty(addDetailValue);

        if (isNeedAdditionalDetail) {
            checkData.setAddUserRequisiteName(addDetailName);
            checkData.setAddUserRequisiteValue(addDetailValue);
        }

        // Printed fragments appear in this order: receipt number, OFD fragments, discount lines,
        // then the additional detail.
        final List<PrintFrag> fragments = new ArrayList<>();

        fragments.addAll(PrintFragUtil.createWrapFrag(MercuryConstants.INSTANCE.getRECEIPT_NUMBER(), printableDocument.getDocumentNumber()));
        fragments.addAll(getOfdFragments(MercuryConstants.INSTANCE, coreService));
        fragments.addAll(printDiscountIfNeed(printableDocument));

        if (isNeedAdditionalDetail) {
            fragments.add(PrintFragUtil.createLeftFrag(addDetailName + ": " + addDetailValue));
        }

        checkData.setFragments(fragments);

        // Customer contact, client name, client tax number and payment place are set only when
        // non-empty, leaving the CheckData defaults otherwise.
        final String emailOrPhone = getPrintableDocument().getEmailOrPhone();
        if (!TextUtils.isEmpty(emailOrPhone)) {
            checkData.setUserMailOrPhone(emailOrPhone);
        }

        final String companyName = getPrintableDocument().getClientCompanyName();
        AppLogger.log("companyName = " + companyName);

        if (!TextUtils.isEmpty(companyName)) {
            checkData.setClientName(companyName);
        }

        final String companyTin = getPrintableDocument().getClientCompanyTin();
        AppLogger.log("companyTin = " + companyTin);

        if (!TextUtils.isEmpty(companyTin)) {
            checkData.setClientInn(companyTin);
        }

        String paymentPlace = printableDocument.getServerPaymentPlace();
        AppLogger.log("payment_place = " + paymentPlace);

        if (!TextUtils.isEmpty(paymentPlace)) {
            checkData.setPointPlace(paymentPlace);
        }

        List<TotalAmountRec> totalAmountRecs = printableDocument.getTotalAmountList();
        AppLogger.log("totalAmountRecs = " + totalAmountRecs);

        // Each total, taken with change included and converted by the document, goes to one
        // payment bucket: CASH to payCash, VOUCHER to payDeposit, and every other payment type to
        // payElectron.
        for (TotalAmountRec total : totalAmountRecs) {
            long value = printableDocument.getValueConverted(total.getAmountWithChange());

            switch(total.getPaymentType()) {
                case CASH:
                    checkData.setPayCash(value);
                    break;
                case VOUCHER:
                    checkData.setPayDeposit(value);
                    break;
                default:
                    checkData.setPayElectron(value);
                    break;
            }
        }

        return checkData;
    }

    ///
    ///----------------------CHECK COPY PRINT---------------------------------------------------------------------------------------------
    ///
    private void printCheckCopy(CashboxCoreService coreService, long prevFDNumber) throws Exception {
        // Electronic-only documents get no copy; otherwise the copy is printed by a
        // DocumentCopyWrapper built from the same operation data.
        if (isOnlyElectronicDocument()) {
            return;
        }
        DocumentCopyWrapper documentCopyWrapper = new DocumentCopyWrapper(getOperationData());

        documentCopyWrapper.printCheck(coreService);
    }

    /**
     * Maps one printable item to the SDK CheckItem; discountRatio only appears in the log line.
     */
    private CheckItem printItem(CashboxCoreService coreService, MercuryPrintableItem item, double discountRatio) throws Exception {
        AppLogger.log("Price: " + item.getPrice() + "\n" +
                "Quantity: " + item.getCount() + "\n" +
                "Discount Ratio: " + discountRatio);

        String markingData = "";
        // The marking tag is decoded with the decoder for the item's marking type and sent as a
        // hex string. A decoding failure is logged and the item goes out with empty marking data
        // instead of aborting the receipt.
        try {
            if (item.hasMarkingTag()) {
                markingData = MarkingDecoderHelper.getInstance().provideMarkingDecoder(item.getMarkingType(), item.getMarkingTag()).encodeHexString();

                AppLogger.log("markingData = " + markingData);
            }
        } catch (Exception ex) {
            AppLogger.error("get marking = " + ex);
        }

        final PaymentProperty paymentProperty = item.getPaymentProperty();

        // Positional arguments are name, marking, price, count, VAT rate id resolved for the
        // payment property, product attribute id cast to int and calculation method id; the
        // remaining arguments are fixed at null, false, 0.0 and empty strings.
        return new CheckItem(
                item.getProductNameExt()
                , markingData
                , item.getPrice()
                , item.getCount()
                , item.getNdsRate(paymentProperty).getId()
                , (int) item.getProductAttribute().getId()
                , item.getCalculationMethod().getId()
                , null
                , false
                , 0.0
                , ""
                , ""
                , ""
                , "");
    }

    /**
     * Prefers the primary slip and falls back to the secondary one. requireNonNull throws if both
     * are null, which the caller avoids by checking isSlipPrintingRequired first. A second copy
     * follows when slip duplicate printing is enabled.
     */
    protected void printTerminalSlip(Emitter<String> emitter, CashboxCoreService coreService) throws Exception {
        if (isOnlyElectronicDocument()) {
            return;
        }
        final BasePrintableDocument tradePrintableDocument = getPrintableDocument();
        TerminalSlipPrintable terminalSlipPrintable = getPrintableDocument().getPrimaryTerminalSlipPrintable();
        if (terminalSlipPrintable == null) {
            terminalSlipPrintable = tradePrintableDocument.getSecondaryTerminalSlipPrintable();
        }
        emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
        printTerminalSlipPrintable(
                coreService,
                Objects.requireNonNull(terminalSlipPrintable)
        );
        if (SettingProvider.isSlipDuplicatePrintingEnabled()) {
            PrinterUtil.doBreakBetweenSlipSlipCopy();
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip_copy));
            printTerminalSlipPrintable(
                    coreService,
                    terminalSlipPrintable
            );
        }
    }

    /**
     * Prints a centered title followed by a wrapped key/value line for each entry of both info
     * maps, skipping maps that are null or empty. Because the maps are HashMaps, the order of
     * lines within a part is not guaranteed.
     */
    protected void printTerminalSlipPrintable(CashboxCoreService coreService, TerminalSlipPrintable slipPrintable) throws Exception {
        if (isOnlyElectronicDocument()) {
            return;
        }

        if (slipPrintable == null) {
            return;
        }

        final List<PrintFrag> fragments = new ArrayList<>();

        fragments.add(PrintFragUtil.createCenterFrag(slipPrintable.getTitle()));

        HashMap<String, String> infoPartOne = slipPrintable.getInfoPartOne();
        if (infoPartOne != null && !infoPartOne.isEmpty()) {
            for (Map.Entry<String, String> entry : infoPartOne.entrySet()) {
                fragments.addAll(PrintFragUtil.createWrapFrag(entry.getKey(), entry.getValue()));
            }
        }

        HashMap<String, String> infoPartTwo = slipPrintable.getInfoPartTwo();
        if (infoPartTwo != null && !infoPartTwo.isEmpty()) {
            for (Map.Entry<String, String> entry : infoPartTwo.entrySet()) {
                fragments.addAll(PrintFragUtil.createWrapFrag(entry.getKey(), entry.getValue()));
            }
        }

        coreService.printFragments(fragments);
    }

    /**
     * Returns null when either input is null. The payment place comes from the document's server
     * value and falls back to the device's value when empty. The document and check numbers are
     * cast to int, the fiscal attribute and document are stored as strings, and the hash of the
     * current shift is attached.
     */
    private com.solrelor.register.dao.FiscalData createFiscalData(MercuryPrintableDocument printableDocument, MercuryCheckData checkData) {
        if (checkData == null) {
            return null;
        }

        if (printableDocument == null) {
            return null;
        }

        String paymentPlace = printableDocument.getServerPaymentPlace();

        if (TextUtils.isEmpty(paymentPlace)) {
            paymentPlace = checkData.getPaymentPlace();
        }

        return new com.solrelor.register.dao.FiscalData.Builder()
                .doc_number((int) checkData.getDocNumber())
                .document_hash(printableDocument.getDocumentHash())
                .date(checkData.getDate())
                .date_long(checkData.getDate_long())
                .check_number((int) checkData.getCheckNumber())
                .name(checkData.getDeviceName())
                .code(checkData.getDeviceModel())
                .serial_number(checkData.getDeviceSerialNumber())
                .session(checkData.getSession())
                .fiscal_attribute(String.valueOf(checkData.getFiscalAttribute()))
                .fiscal_document(String.valueOf(checkData.getFiscalDocument()))
                .fiscal_storage_number(checkData.getFiscalStorageNumber())
                .kkt_registration_number(checkData.getKktRegistrationNumber())
                .shift_hash(Shifts.getCurrentShiftHash())
                .paymentPlace(paymentPlace)
                .companyRegistrationTin(checkData.getRegistrationTin())
                .companyAddress(checkData.getOrgAddress())
                .companyName(checkData.getCompanyName())
                .cashierTin(checkData.getCashierTin())
                .ofdTin(checkData.getOfdTin())
                .ofdName(checkData.getOfdName())
                .ofdUrl(checkData.getOfdUrl())
                .build();
    }

    private boolean saveFiscalData(CashboxCoreService coreService, long prevFDNumber) throws Exception {
        // Outside fiscal mode nothing is stored and success is reported.
        if (!isFiscalMode()) {
            return true;
        }

        AppLogger.log("saveFiscalData = prevFDNumber = " + prevFDNumber);

        MercuryCheckData checkData = MercuryCheckData.getCurrentCheckData(coreService);
        AppLogger.log("saveFiscalData = " + checkData);

        if (checkData == null) {
            return false;
        }

        // Example: with a baseline of 120, a device still reporting 120 returns false, while 121
        // goes on to be stored.
        if (checkData.getFiscalDocument() == prevFDNumber) {
            AppLogger.log("fiscal number not valid");

            return false;
        }

        com.solrelor.register.dao.FiscalData fiscalData = createFiscalData(getPrintableDocument(), checkData);

        if (fiscalData == null) {
            return false;
        }

        fiscalData.insertOrReplace();

        // After storing, an existing local document with a nonzero timestamp gets timestamp 1 and
        // the resolved taxation.
        Document origin = Documents.getByDocumentHash(getPrintableDocument().getDocumentHash());

        if (origin != null && origin.getTimestamp() != 0) {
            origin.setTimestamp(1L);
            origin.setTaxation(getTaxationForOperation());

            origin.update();
        }

        return true;
    }

    /**
     * True when either slip exists, matching the primary-then-secondary fallback in
     * printTerminalSlip, so its requireNonNull holds.
     */
    boolean isSlipPrintingRequired(BasePrintableDocument document) {
        return document.getPrimaryTerminalSlipPrintable() != null || document.getSecondaryTerminalSlipPrintable() != null;
    }

    @Override
    protected int getTaxationForOperation() {
        // The document's own taxation wins unless it is null or -1, in which case the last tax
        // from the taxation helper is used.
        Integer printableDocumentTaxation = printableDocument.getTaxation();

        return printableDocumentTaxation != null && printableDocumentTaxation != -1 ? printableDocumentTaxation : getTaxationHelper().getLastTax();

    }
}
