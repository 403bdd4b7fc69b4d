/*
 * Builds and prints a paper copy of a stored receipt on a Mercury-family cashbox through
 * CashboxCoreService, and prints any terminal slips attached to it first. getCopyObservable drives
 * the run: it prepares the core, prints the slips, then calls printCheck. printCheck assembles the
 * whole receipt as one ordered list of PrintFrag objects: header, items, totals, taxation, fiscal
 * document data and QR code. It sends that list in a single printFragments call. printItems fills
 * a per-rate VAT map that printTotal later reads, so items must be built before totals. Labels
 * come from the PRINTER_CONSTANTS set chosen in the constructor.
 */
package com.solrelor.register.drivers.mercury.wrappers;

import android.os.RemoteException;
import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.receipt.SubtotalDocumentItem;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.TotalAmountRec;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.solrelor.register.drivers.data.ReceiptOperationData;
import com.solrelor.register.drivers.enums.ItemProperty;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.mercury.MercuryConstants;
import com.solrelor.register.drivers.mercury.MercuryPrintableDocument;
import com.solrelor.register.drivers.mercury.MercuryPrintableItem;
import com.solrelor.register.drivers.mercury.PrintFragUtil;
import com.solrelor.register.drivers.mercury.enums.Decoration;
import com.solrelor.register.drivers.mercury.enums.Size;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import io.reactivex.Emitter;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.telrotor.cashbox.sdk.CashboxCoreService;
import ru.telrotor.cashbox.sdk.domain.DeviceInfo;
import ru.telrotor.cashbox.sdk.domain.PrintFrag;
import ru.telrotor.cashbox.sdk.domain.RegisterData;
import ru.telrotor.cashbox.sdk.domain.enums.NdsRate;

import static com.solrelor.register.drivers.mercury.PrintFragUtil.createCenterFrag;
import static com.solrelor.register.drivers.mercury.PrintFragUtil.createLeftFrag;
import static com.solrelor.register.drivers.mercury.PrintFragUtil.createLineFrag;
import static com.solrelor.register.drivers.mercury.PrintFragUtil.createWrapFrag;

/**
 * Reuses BuyWrapper's core access, slip printing and status strings, but prints a document that is
 * already stored rather than registering a new sale.
 */
public class DocumentCopyWrapper extends BuyWrapper {

    private final static int FISCAL_NUMBER_PRINT_LENGTH = 5;
    private final static int FISCAL_ATTRIBUTE_PRINT_LENGTH = 10;

    /**
     * Wraps the stored Document and gives it printable values, such as formatted amounts, item
     * lists and payment lists.
     */
    private final MercuryPrintableDocument printableDocument;
    /**
     * Null when the document has no fiscal data; most header, footer and QR sections are skipped
     * in that case.
     */
    private final FiscalData fiscalData;
    private final CurrencyFormatter currencyFormatter;
    /**
     * Label set used for every printed caption, fixed once in the constructor.
     */
    private final PrinterConstants PRINTER_CONSTANTS;

    public DocumentCopyWrapper(final ReceiptOperationData data) {
        super(data);

        Document document = data.getDocument();
        printableDocument = new MercuryPrintableDocument(document);
        fiscalData = document.getFiscalData();
        currencyFormatter = CurrencyFormatter.createWith(document.getCurrency());

        // Translatable labels are used only when the device model is not MERCURY and the document
        // has no fiscal data; in every other case the Mercury label set is used.
        DeviceModel deviceModel = PrinterStorage.getInstance().getModel();
        if (deviceModel != DeviceModel.MERCURY && fiscalData == null)
            PRINTER_CONSTANTS = TranslatablePrinterConstants.INSTANCE;
        else
            PRINTER_CONSTANTS = MercuryConstants.INSTANCE;
    }

    /**
     * Prints the primary slip and then the secondary slip, skipping any that is null; the break
     * between slips is inserted only when both exist.
     */
    @Override
    protected void printTerminalSlip(final Emitter<String> emitter, final CashboxCoreService core) throws Exception {
        final BasePrintableDocument document = getPrintableDocument();
        final TerminalSlipPrintable primaryTsp = document.getPrimaryTerminalSlipPrintable();

        if (primaryTsp != null) {
            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(core, primaryTsp);
        }

        final TerminalSlipPrintable secondaryTsp = document.getSecondaryTerminalSlipPrintable();

        if (secondaryTsp != null) {
            if (primaryTsp != null) {
                PrinterUtil.doBreakBetweenSlipSlipCopy();
            }

            emitter.onNext(getString(R.string.print_atol_state_printing_terminal_slip));
            printTerminalSlipPrintable(core, secondaryTsp);
        }
    }

    /**
     * Emits progress strings while printing; a missing core or a failure in prepare is thrown
     * inside create, which RxJava routes to onError.
     */
    public Observable<String> getCopyObservable() {
        return Observable.create(emitter -> {
            emitter.onNext(getString(R.string.print_atol_state_printing));

            CashboxCoreService core = getCore();
            if (core == null) throw new Exception("Driver not init");

            prepare(core);

            emitter.onNext(getString(R.string.print_atol_state_open_check));

            try {
                // Terminal slips are printed before the receipt itself, so a slip failure stops
                // the run before any receipt fragments are sent.
                if (isSlipPrintingRequired(getPrintableDocument())) {
                    printTerminalSlip(emitter, core);
                }
                printCheck(core);
            } catch (Exception e) {
                emitter.onError(e);
                return;
            }

            emitter.onNext(getString(R.string.print_atol_state_close_check));
            emitter.onComplete();
        });
    }

    /**
     * Must run after prepare; ndsItemMap starts empty and is filled by printItems before
     * printTotal reads it, so the call order here matters.
     */
    public void printCheck(final CashboxCoreService core) throws Exception {
        // Nothing is printed for an electronic-only document, and its fiscal code is also left
        // unchanged.
        if (isOnlyElectronicDocument()) {
            return;
        }

        List<PrintFrag> fragList = new ArrayList<>(printHeader(core));
        Map<NdsRate, Double> ndsItemMap = new HashMap<>();

        List<MercuryPrintableItem> itemList = printableDocument.getItemList();
        fragList.addAll(printItems(itemList, ndsItemMap));

        fragList.addAll(printTotal(ndsItemMap));

        // Печать скидки
        printDiscountIfNeed(core);

        fragList.addAll(printTaxation());
        fragList.addAll(printFpFdData());

        // Кусочек с 2D кодом
        fragList.add(PrintFragUtil.createEmptyLineFrag());
        // Only fiscal receipts get a QR code; a non-fiscal copy still ends with the blank line.
        if (fiscalData != null) {
            fragList.add(PrintFragUtil.createQrCodeFrag(printableDocument.getQrText()));
        }

        // All fragments go to the device in one call, so a failure here prints nothing and skips
        // the code update below.
        core.printFragments(fragList);

        // After the first successful print of a receipt whose code is "0", the code is stored as
        // "1"; printHeader then titles later prints as a copy. For example, code "0" prints the
        // registered title once, and every reprint uses the copy title.
        if (fiscalData != null) {
            if (Util.notEmptyString(fiscalData.getCode()).equalsIgnoreCase("0")) {
                fiscalData.setCode("1");
                fiscalData.update();
            }
        }
    }

    /**
     * Вернет список со строками наименования и адреса сайта ОФД,
     * или пустой список если фискальных данных нет
     */
    protected List<PrintFrag> getOfdFragments(CashboxCoreService core) throws Exception {
        // The OFD name and the OFD site lines are added independently, so the list holds zero, one
        // or two lines.
        List<PrintFrag> ofdLinesFragments = new ArrayList<>(2);
        if (fiscalData != null) {
            // Если мы пишем не пустое наименование то печатаем название ОФД
            if (!TextUtils.isEmpty(fiscalData.getOfd_name())) {
                ofdLinesFragments.add(createLeftFrag(PRINTER_CONSTANTS.getOFD_NAME() + " " + fiscalData.getOfd_name()));
            }

            // Если есть адрес сайта ОФД то пихаем его
            if (!TextUtils.isEmpty(fiscalData.getOfd_url())) {
                ofdLinesFragments.add(createLeftFrag(PRINTER_CONSTANTS.getOFD_ADDRESS() + " " + fiscalData.getOfd_url()));
            }
        }
        return ofdLinesFragments;
    }

    /**
     * Builds the receipt header between separator lines; fiscal rows (register number, storage
     * serial, shift, receipt number in shift, tax site, OFD data) appear only when fiscal data
     * exists.
     */
    private List<PrintFrag> printHeader(final CashboxCoreService core) throws Exception {

        DeviceInfo deviceBaseResponse = core.getDeviceInfo();

        // No fiscal data gives the trade title; fiscal code "0" (null counts as empty) gives the
        // registered title; any other code gives the copy title.
        String header = (fiscalData == null) ? PRINTER_CONSTANTS.getCHECK_TRADE() :
                Util.notEmptyString(fiscalData.getCode()).equalsIgnoreCase("0") ?
                        PRINTER_CONSTANTS.getCHECK_REGISTERED() : PRINTER_CONSTANTS.getCHECK_COPY();

        List<PrintFrag> headerList = new ArrayList<>();

        headerList.add(createLineFrag());
        headerList.add(createCenterFrag(header));
        headerList.add(createLineFrag());

        headerList.add(createCenterFrag(printableDocument.getCompanyName()));
        headerList.add(createCenterFrag(printableDocument.getCompanyAddress()));

        String dateString = TimeUtil.convertDate(printableDocument.getDocumentDate(), "dd.MM.yy HH:mm");

        headerList.addAll(createWrapFrag(operationType(), dateString));
        headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getPAYMENT_PLACE(), printableDocument.getPaymentPlace()));
        headerList.add(PrintFragUtil.createEmptyLineFrag());
        headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getCOMPANY_INN(), printableDocument.getCompanyInn()));

        if (fiscalData != null) {

            // РНМ ККТ
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getRNM_KKT(), fiscalData.getKkt_registration_number()));
            // Номер Фискального Накопителя
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getFN(), deviceBaseResponse.getFiscalSerial()));
        }

        if (fiscalData != null) {
            // № смены
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getSHIFT_NUMBER(), String.valueOf(fiscalData.getSession())));
            // № чека за смену
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getSHIFT_CHECK_NUMBER(), String.valueOf(fiscalData.getCheck_number())));
        }

        String staffName = printableDocument.getStaffName();
        if (!TextUtils.isEmpty(staffName)) {
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getSTAFF_NAME(), staffName));
        }

        if (fiscalData != null) {
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getFISCAL_SITE_TITLE(), PRINTER_CONSTANTS.getFISCAL_SITE_VALUE()));
        }

        String buyerEmail = printableDocument.getClientEmail();

        // Если мы указали email покупателя
        if (!TextUtils.isEmpty(buyerEmail)) {

            // The sender email is fetched only when a buyer email is present; a null RegisterData
            // or an empty sender email just omits the sender row.
            RegisterData data = core.getRegisterData();
            String senderEmail = data == null ? "" : data.getSenderEmail();

            if (!TextUtils.isEmpty(senderEmail)) {
                // Надо указать email от кого
                headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getSENDER_EMAIL(), senderEmail));
            }

            // Надо указать email покупателя
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getBUYER_EMAIL(), buyerEmail));
        }

        String buyerName = getPrintableDocument().getClientCompanyName();
        // Есть покупатель
        if (!TextUtils.isEmpty(buyerName)) {
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getBUYER(), buyerName));
        }

        String buyerInn = getPrintableDocument().getClientCompanyTin();
        // Если задан ИНН
        if (!TextUtils.isEmpty(buyerInn)) {
            headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getBUYER_TIN(), buyerInn));
        }

        // Номер кассового чека
        headerList.addAll(createWrapFrag(PRINTER_CONSTANTS.getRECEIPT_NUMBER(), printableDocument.getDocumentNumber()));

        if (fiscalData != null) {
            // Данные ОФД
            headerList.addAll(getOfdFragments(core));
        }

        String detailName = printableDocument.getAddDetailName();
        String detailValue = printableDocument.getAddDetailValue();

        // Проверяем что дополнительная строка не пустая
        if (!TextUtils.isEmpty(detailName) && !TextUtils.isEmpty(detailValue)) {
            headerList.add(createLeftFrag(detailName + ": " + detailValue));
        }

        headerList.add(createLineFrag());

        return headerList;
    }

    /**
     * Returns the sell label for payment or prepayment, the refund label for any refund or cancel,
     * and an empty string for any other type.
     */
    private String operationType() {
        String type = "";

        OperationType operationType = printableDocument.getOperationType();
        if (operationType == OperationType.prepayment || operationType == OperationType.payment) {
            type = PRINTER_CONSTANTS.getSELL();
        } else if (operationType.isAnyRefundOrCancel()) {
            type = PRINTER_CONSTANTS.getREFUND();
        }

        return type;
    }

    /**
     * Builds the totals block in this order: an optional subtotal and common tax, the large bold
     * total, one line per payment type, received money and change, and a VAT breakdown.
     */
    private List<PrintFrag> printTotal(Map<NdsRate, Double> ndsItemMap) throws Exception {
        List<PrintFrag> totalList = new ArrayList<>();

        // Subtotal and common-tax lines appear only under ADD taxation and only when the document
        // has a subtotal item.
        if (printableDocument.getTaxationType() == SpecialTaxationType.ADD) {
            SubtotalDocumentItem mercuryPrintableSubtotalItem = printableDocument.getSubtotalItem();

            if (mercuryPrintableSubtotalItem != null) {
                totalList.addAll(createWrapFrag(PRINTER_CONSTANTS.getSUBTOTAL(), "=" + printableDocument.getValuePrintable(mercuryPrintableSubtotalItem.getSubtotal()), Size.MEDIUM, Decoration.NONE));
                totalList.addAll(createWrapFrag(PRINTER_CONSTANTS.getCOMMON_TAX(), "=" + printableDocument.getValuePrintable(mercuryPrintableSubtotalItem.getVatTotalAmount()), Size.MEDIUM, Decoration.NONE));
            }
        }

        String totalAmount = printableDocument.getValuePrintable(printableDocument.getTotalAmount());
        totalList.addAll(createWrapFrag(PRINTER_CONSTANTS.getTOTAL_AMOUNT(), "=" + totalAmount, Size.LARGE, Decoration.BOLD));

        // теперь печатаем вид оплаты/суммы
        List<TotalAmountRec> totalAmountList = printableDocument.getTotalAmountList();

        for (TotalAmountRec totalAmountRec : totalAmountList) {
            totalList.addAll(createWrapFrag(getPaymentTypeName(totalAmountRec.getPaymentType()).toUpperCase(),
                    "=" + printableDocument.getValuePrintable(totalAmountRec.getAmount())));
        }

        totalList.addAll(printChangeIfNeed());
        // The per-rate VAT lines are printed only under INCLUDE taxation, using the map that
        // printItems filled.
        if (printableDocument.getTaxationType() == SpecialTaxationType.INCLUDE) {
            totalList.addAll(printVatAmount(ndsItemMap));
        }

        return totalList;
    }

    /**
     * Only CASH and VOUCHER have their own labels, and VOUCHER prints the prepayment caption;
     * every other type prints the cards caption. A null type throws from the switch.
     */
    public String getPaymentTypeName(PaymentType pt) {
        String name;
        switch (pt) {
            case CASH:
                name = PRINTER_CONSTANTS.getCASH();
                break;
            case VOUCHER:
                name = PRINTER_CONSTANTS.getPREPAYMENT();
                break;
            default:
                name = PRINTER_CONSTANTS.getCARDS();
        }
        return name;
    }

    /**
     * Looks up the taxation system from the document's code; an undefined system is logged and
     * adds no lines rather than failing the print.
     */
    private List<PrintFrag> printTaxation() throws Exception {
        Taxation taxation = Taxation.createTaxationFromCode(printableDocument.getTaxation());

        if (taxation == Taxation.UNDEF) {
            AppLogger.log("taxation undefined");
            return Collections.emptyList();
        }

        return createWrapFrag(PRINTER_CONSTANTS.getCOMPANY_TAXATION(), taxation.getName(PRINTER_CONSTANTS));
    }

    /**
     * Fiscal document number and fiscal attribute lines; non-fiscal copies get an empty list.
     */
    private List<PrintFrag> printFpFdData() {
        List<PrintFrag> fragList = new ArrayList<>();

        if (fiscalData == null) {
            return fragList;
        }

        String fiscalDocument = fiscalData.getFiscal_document();
        String fiscalAttribute = fiscalData.getFiscal_attribute();

        fragList.addAll(createWrapFrag(PRINTER_CONSTANTS.getFD(), fiscalDocument));
        fragList.addAll(createWrapFrag(PRINTER_CONSTANTS.getFP(), fiscalAttribute));
        return fragList;
    }

    /**
     * A positive deposit is labelled as retrieved on refunds and as received otherwise; change
     * prints only when positive, so zero or negative values add no line.
     */
    private List<PrintFrag> printChangeIfNeed() throws Exception {
        List<PrintFrag> changeList = new ArrayList<>();

        ChangeRec cr = printableDocument.getChangeRec();

        if (cr != null) {
            if (cr.getDeposit() > 0) {

                changeList.addAll(createWrapFrag(printableDocument.isRefund() ? PRINTER_CONSTANTS.getRETRIEVE() : PRINTER_CONSTANTS.getRECEIVED(),
                        "=" + printableDocument.doubleFormat(cr.getDeposit())));
            }

            if (cr.getChange() > 0) {
                changeList.addAll(createWrapFrag(PRINTER_CONSTANTS.getCHANGE(), "=" + printableDocument.doubleFormat(cr.getChange())));
            }
        }

        return changeList;
    }

    /**
     * Prints one line per accumulated rate, skipping rates whose total is exactly zero.
     */
    private List<PrintFrag> printVatAmount(Map<NdsRate, Double> ndsItemMap) {
        List<PrintFrag> ndsAmountList = new ArrayList<>();

        List<NdsRate> keys = new ArrayList<>(ndsItemMap.keySet());

        // Keys are sorted by rate id, so the order of the lines does not depend on HashMap
        // iteration.
        Collections.sort(keys, (o1, o2) -> o1.getId() - o2.getId());

        for (NdsRate key : keys) {
            if (Double.compare(ndsItemMap.get(key), 0) != 0) {

                // Для ставки 0% печатаем свою подпись суммы НДС
                String vatString = key == NdsRate.NDS_0_TYPE ? PRINTER_CONSTANTS.getAMOUNT_VAT_0() :
                        PRINTER_CONSTANTS.getAMOUNT_VAT() + " " + getNdsRatePrintable(key).toUpperCase();
                // Map values are passed through currencyFormatter.convertDouble once more before
                // formatting.
                String vatAmountString = "=" + printableDocument.getValuePrintable(currencyFormatter.convertDouble(ndsItemMap.get(key)));
                ndsAmountList.addAll(createWrapFrag(vatString, vatAmountString));
            }
        }

        return ndsAmountList;
    }

    /**
     * Maps a rate to its printed label; any rate not listed below, such as NDS_FREE, keeps the
     * no-tax label.
     */
    private String getNdsRatePrintable(NdsRate ndsRate) {
        String amountVat = PRINTER_CONSTANTS.getTAX_NO();
        switch (ndsRate) {
            case NDS_0_TYPE:
                amountVat = PRINTER_CONSTANTS.getTAX_0();
                break;
            case NDS_10_TYPE:
                amountVat = PRINTER_CONSTANTS.getTAX_10();
                break;
            case NDS_20_TYPE:
                amountVat = PRINTER_CONSTANTS.getTAX_20();
                break;
            case NDS_10_110_TYPE:
                amountVat = PRINTER_CONSTANTS.getTAX_10_110();
                break;
            case NDS_20_118_TYPE:
                amountVat = PRINTER_CONSTANTS.getTAX_20_120();
                break;
        }
        return amountVat;
    }

    /**
     * Numbers items from 1 and adds each item's VAT into ndsItemMap keyed by its rate.
     */
    private List<PrintFrag> printItems(List<MercuryPrintableItem> itemList, Map<NdsRate, Double> ndsItemMap) throws Exception {
        List<PrintFrag> printItems = new ArrayList<>();

        int itemCount = 1;
        for (MercuryPrintableItem item : itemList) {
            // The rate depends on the item's payment property as well as the item.
            NdsRate itemNds = item.getNdsRate(item.getPaymentProperty());
            Double nds = ndsItemMap.get(itemNds);
            if (nds == null) {
                nds = 0d;
            }
            // Для авансовых позиций сумма налога берется без конвертации
            nds += (itemNds != NdsRate.NDS_0_TYPE && itemNds != NdsRate.NDS_FREE) ?
                    ((item.getPaymentProperty() == PaymentProperty.PREPAYMENT) ? item.getStndsAmount() : currencyFormatter.convertDouble(item.getStndsAmount())) : item.getAmount();
            // For taxed rates the item's tax amount is added, converted unless the item is a
            // prepayment; for 0% and tax-free rates the item amount itself is added. For example,
            // two 0% items of 100 and 50 leave 150 under NDS_0_TYPE.
            ndsItemMap.put(itemNds, nds);

            // itemNds is passed so the item line shows the same rate that was added to the totals.
            printItems.addAll(printItem(itemCount, item, itemNds));
            itemCount++;
        }

        return printItems;
    }

    /**
     * Each item block ends with a separator line and holds the title, an optional marking flag, an
     * optional property line, a price line and an optional discount.
     */
    private List<PrintFrag> printItem(int itemCount, MercuryPrintableItem mercuryPrintableItem, NdsRate itemNds) {
        List<PrintFrag> printItemList = new ArrayList<>();

        // Header Line
        String itemNumberTitle = String.format("%02d", itemCount) + ". " + mercuryPrintableItem.getProductNameExt();
        // %02d pads only to two digits: item 3 prints as 03 and item 123 as 123.
        printItemList.add(createLeftFrag(itemNumberTitle)); // 00. Название товара

        // Items with a marking tag get an extra line with the [M] flag.
        if (mercuryPrintableItem.hasMarkingTag()) {
            printItemList.add(PrintFragUtil.createLeftFrag("[M]"));
        }

        // The property and rate line is printed only for items taxed as INCLUDE.
        if (mercuryPrintableItem.getTaxType() == SpecialTaxationType.INCLUDE) {
            ItemProperty itemProperty = mercuryPrintableItem.getItemProperty();
            // Only the first letter of the item property name is kept, followed by a space; with
            // no property only the payment property name is used.
            String itemPropertyStr = (itemProperty != null) ? itemProperty.getName(PRINTER_CONSTANTS).toUpperCase().substring(0, 1) + " " : "";
            itemPropertyStr += mercuryPrintableItem.getPaymentProperty().getName(PRINTER_CONSTANTS).toUpperCase();
            // Tax-free items show the property text alone, without a rate.
            if (itemNds != NdsRate.NDS_FREE) {
                // Печатаем признак расчета и ставку НДС
                printItemList.addAll(createWrapFrag(itemPropertyStr, getNdsRatePrintable(itemNds).toUpperCase()));
            } else {
                printItemList.add(PrintFragUtil.createLeftFrag(itemPropertyStr));
            }
        }

        // price line
        String quantityString = printableDocument.doubleFormatWithFractionDigits3(mercuryPrintableItem.getCount()).replace(".", ",").replace(" ", "");
        // Quantity uses three fraction digits with dots turned into commas and spaces removed, so
        // a formatted 1.500 prints as 1,500 * price.
        String priceString = mercuryPrintableItem.getValuePrintable(mercuryPrintableItem.getPrice());
        String totalString = "= " + mercuryPrintableItem.getValuePrintable(mercuryPrintableItem.getAmount());
        printItemList.addAll(createWrapFrag(quantityString + " * " + priceString, totalString));

        // item disc.
        double itemDiscount = mercuryPrintableItem.getItemDiscount();
        // Для авансового платежа скидку не печатаем
        if ((mercuryPrintableItem.getPaymentProperty() != PaymentProperty.PREPAYMENT) && (Double.compare(itemDiscount, 0) != 0)) {
            // A nonzero discount prints right-aligned, except on prepayment items.
            printItemList.add(PrintFragUtil.createRightFrag(PRINTER_CONSTANTS.getDISCOUNT() + ": =" + mercuryPrintableItem.getValuePrintable(itemDiscount)));
        }

        printItemList.add(createLineFrag());

        return printItemList;
    }

    private String formatNumber(String number, int size) {
        StringBuilder stringBuilder = new StringBuilder(number);
        while (stringBuilder.length() < size) {
            stringBuilder.insert(0, "0");
        }
        return stringBuilder.toString();
    }

    private void printDiscountIfNeed(CashboxCoreService core) throws RemoteException {}
}
