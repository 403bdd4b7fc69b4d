/*
 * Gathers what a receipt printer prints for a sale or refund: item and VAT lines, totals,
 * discounts, payments, change, debt, terminal slips, and company, cashier and client texts. The
 * Document constructor builds the item list and discount sum through PrecheckPreparationHelper and
 * the subclass's generators, then sums the items per VAT rate. Sums such as discount, change and
 * debt are derived on each call from getAmount and the stored document. Company data, header and
 * footer are read from AccountStorage and PrinterStorage at call time, and the terminal slips are
 * loaded once and cached.
 */
package com.solrelor.register.drivers;

import android.text.TextUtils;
import android.util.Pair;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.receipt.SubtotalDocumentItem;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.FiscalData;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.ReturnDebt;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.payment.PrecheckPreparationHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.utils.TransactionTypeConverter;
import com.privevex.common.util.Util;

import org.apache.commons.lang.NullArgumentException;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * What a printer needs of a document: its items (built by the driver's own item class), totals,
 * discount, VAT lines, payments, change, company, cashier and client data, slips and fiscal data.
 * Built from a stored Document; the current sale and refund forms leave the document null and
 * fill their items themselves through initListAndDiscount and initVatList.
 */
public abstract class BasePrintableDocument<T extends BasePrintableItem> {

    /**
     * Null on objects built from a current sale or refund; every getter here that reads it then
     * throws NullPointerException unless the subclass overrides it.
     */
    protected final Document document;
    protected CurrencyFormatter currencyFormatter;
    /**
     * Starts empty so the getters and sums give an empty list and 0 on objects whose constructor
     * never runs the init methods.
     */
    private List<T> itemList = new ArrayList<>();
    private List<BaseVatItem> vatList = new ArrayList<>();
    /**
     * Positive total of the discount rows, 0 until initListAndDiscount runs; getDiscountRec prints
     * nothing while it is 0.
     */
    private double discountSum;
    /**
     * Loaded by getSlips on first use; null means not loaded yet or no slips.
     */
    private Pair<TerminalSlipPrintable, TerminalSlipPrintable> slips;

    public BasePrintableDocument(Document document) {
        this.document = document;
        // The formatter must exist before the init calls, which pass every sum through it;
        // initVatList comes last because it groups the itemList that initListAndDiscount builds.
        this.currencyFormatter = CurrencyFormatter.createWith(document.getCurrency());
        initListAndDiscount();
        initVatList();
    }

    protected BasePrintableDocument(CurrentPaymentDocument currentDocument) {
        this.document = null;
        this.currencyFormatter = currentDocument.getCurrencyFormatter();
    }

    protected BasePrintableDocument(CurrentRefundDocument refundDocument) {
        this.document = null;
        this.currencyFormatter = refundDocument.getCurrencyFormatter();
    }

    /**
     * Returns the printable lines for one transaction; a list lets one transaction expand to
     * several lines.
     */
    protected abstract List<T> generateListFromTransaction(Transaction transaction, Currency currency, PaymentProperty paymentProperty);

    /**
     * Returns one item; used here only to read a discount row's amount.
     */
    protected abstract T generateItemFromTransaction(Transaction transaction, Currency currency, PaymentProperty paymentProperty);

    /**
     * Items come from the transactions without discount rows as PrecheckPreparationHelper prices
     * them (a prepayment's lines at their prepayment price, a discount spread over the lines); the
     * discount is what the discount rows take off, counted as a positive sum.
     */
    protected void initListAndDiscount() {
        List<T> items = new ArrayList<>();
        Currency currency = getCurrency();
        PaymentProperty paymentProperty = getPaymentPropertyType();
        for (Transaction transaction : new PrecheckPreparationHelper(getTransactionListWithoutDiscount(), getDiscountList(),
                getCurrencyFormatter(), paymentProperty).getResultTransactionList()) {
            items.addAll(generateListFromTransaction(transaction, currency, paymentProperty));
        }
        itemList = items;
        double discount = 0;
        for (Transaction transaction : getDiscountList()) {
            // Each discount row is taken as absolute before summing, so rows of -5.00 and -2.50
            // give a discount of 7.50 before convertDouble.
            discount += Math.abs(generateItemFromTransaction(transaction, currency, paymentProperty).getAmount());
        }
        discountSum = getCurrencyFormatter().convertDouble(discount);
    }

    /**
     * One line per VAT rate with the VAT the items of that rate hold.
     */
    protected void initVatList() {
        // A LinkedHashMap keeps rates in the order their first item appears; rate 20 with VAT 1.00
        // and 0.50 and rate 10 with 0.30 give lines (20, 1.50) then (10, 0.30).
        Map<Double, Double> vatMap = new java.util.LinkedHashMap<>();
        for (T item : itemList) {
            Double sum = vatMap.get(item.getStnds());
            // A rate seen for the first time starts from 0.
            vatMap.put(item.getStnds(), (sum == null ? 0 : sum) + item.getStndsAmount());
        }
        List<BaseVatItem> list = new ArrayList<>();
        for (Map.Entry<Double, Double> e : vatMap.entrySet()) {
            list.add(new BaseVatItem(e.getKey(), getCurrencyFormatter().convertDouble(e.getValue()), getCurrency()));
        }
        vatList = list;
    }

    protected List<Transaction> getTransactionListWithoutDiscount() {
        return document.getTransactionListWithoutDiscount();
    }

    protected List<Transaction> getDiscountList() throws NullArgumentException {
        return document.getNotNullDiscountList();
    }

    protected Currency getCurrency() {
        return document.getCurrency();
    }

    public CurrencyFormatter getCurrencyFormatter() {
        return currencyFormatter;
    }

    public PaymentProperty getPaymentPropertyType() {
        return document.getPaymentTypeProperty();
    }

    public List<T> getItemList() {
        return itemList;
    }

    public List<BaseVatItem> getVatList() {
        return vatList;
    }

    // ---- document

    public long getDocumentHash() {
        return document.getDocument_hash();
    }

    public String getDocumentNumber() {
        return document.getDocument_number();
    }

    public Date getDocumentDate() {
        // The document keeps its date as epoch milliseconds.
        return new Date(document.getDocument_date_time_long());
    }

    public OperationType getOperationType() {
        return document.getOperationType();
    }

    public boolean isRefund() {
        return document.isRefund();
    }

    public String getTitle() {
        return Util.getString(TransactionTypeConverter.title(getOperationType()));
    }

    public FiscalData getFiscalData() {
        return document.getFiscalData();
    }

    public String getQrText() {
        return Documents.getQrText(document);
    }

    public Integer getTaxation() {
        return document.getTaxation();
    }

    /**
     * Null when the document holds no taxation.
     */
    public Taxation getTaxationEnum() {
        Integer taxation = getTaxation();
        return taxation == null ? null : Taxation.createTaxationFromCode(taxation);
    }

    public SpecialTaxationType getTaxationType() {
        return SpecialTaxationType.getByCode(document.getTax_type());
    }

    public SubtotalDocumentItem getSubtotalItem() {
        return new SubtotalDocumentItem(document);
    }

    // ---- sums

    public double getAmount() {
        // For a prepayment receipt the printed amount is the prepaid part, otherwise the
        // document's formatted amount, and every sum below that calls getAmount follows this
        // choice.
        return getPaymentPropertyType() == PaymentProperty.PREPAYMENT ? document.getPrepayment_amount() : document.getFormattedAmount();
    }

    public double getTotalAmount() {
        return getAmount();
    }

    /**
     * The items' sum before any discount.
     */
    public double getAbsoluteSum() {
        double sum = 0;
        for (T item : itemList) {
            // Uses each item's price before discount times its count: 2 at 30.00 and 1 at 50.00
            // give 110.00.
            sum += item.getAbsolutePrice() * item.getCount();
        }
        return getCurrencyFormatter().convertDouble(sum);
    }

    /**
     * What all discounts took off: per-item price cuts and discount rows.
     */
    public double getDiscountAbsolute() {
        // Clamped at 0, so an amount above the absolute sum yields no discount; absolute 110.00
        // and amount 100.00 give 10.00.
        return getCurrencyFormatter().convertDouble(Math.max(0, getAbsoluteSum() - getAmount()));
    }

    /**
     * Null when nothing was taken off.
     */
    public DiscountRec getDiscountRecMercury() {
        double discount = getDiscountAbsolute();
        // Unlike getDiscountRec this ignores the discount printing setting and needs no discount
        // row, only an amount below the absolute sum.
        return discount > 0 ? new DiscountRec(getAbsoluteSum(), discount) : null;
    }

    /**
     * The receipt's discount line: null when discount printing is off or the document has no
     * discount row.
     */
    public DiscountRec getDiscountRec() {
        if (!SettingProvider.isDiscountDetailsPrintingEnabled() || discountSum <= 0) {
            return null;
        }
        // The pre-discount total is rebuilt as amount plus discountSum: amount 92.50 and discount
        // 7.50 give a line of 100.00 less 7.50.
        return new DiscountRec(getCurrencyFormatter().convertDouble(getAmount() + discountSum), discountSum);
    }

    public String getValuePrintable(double value) {
        return getCurrencyFormatter().doubleFormat(value);
    }

    public String doubleFormatWithDot(double value) {
        // Commas become dots and spaces vanish, so a formatted 1 234,50 comes out as 1234.50.
        return getCurrencyFormatter().doubleFormat(value).replace(",", ".").replace(" ", "");
    }

    public String doubleFormatWithFractionDigits3(double value) {
        // Locale.US fixes the decimal point whatever the device locale, and 2.5 prints as 2.500.
        return String.format(java.util.Locale.US, "%.3f", value);
    }

    // ---- payment

    public PaymentType getPaymentType() {
        return document.getPaymentType();
    }

    public double getDeposit() {
        return document.getDeposit();
    }

    /**
     * Cash handed over beyond the amount; other payment types give none.
     */
    public double getChange() {
        if (getPaymentType() != PaymentType.CASH) {
            return 0;
        }
        // Deposit 100.00 on amount 92.50 gives 7.50 change; a deposit below the amount is clamped
        // to 0.
        return getCurrencyFormatter().convertDouble(Math.max(0, getDeposit() - getAmount()));
    }

    public boolean hasChange() {
        return getChange() > 0;
    }

    public ChangeRec getChangeRec() {
        // Null when there is no change, so callers get no change record.
        return hasChange() ? new ChangeRec(getDeposit(), getChange()) : null;
    }

    /**
     * The payments of the receipt. A final payment after a prepayment first counts the prepaid
     * sum (as VOUCHER, which the drivers send as prepayment), then the rest in the document's own
     * payment type. Cash carries its change.
     */
    public List<TotalAmountRec> getTotalAmountList() {
        List<TotalAmountRec> list = new ArrayList<>();
        double amount = getAmount();
        if (document.hasPrepaymentAmount() && getPaymentPropertyType() == PaymentProperty.FULL) {
            // The prepaid part is capped at the amount: amount 100.00 with 30.00 prepaid gives
            // VOUCHER 30.00 and then 70.00; with 120.00 prepaid only a VOUCHER record of 100.00 is
            // returned.
            double prepaid = Math.min(amount, document.getPrepayment_amount());
            list.add(new TotalAmountRec(PaymentType.VOUCHER, prepaid, TotalAmountRec.RecType.PREPAYMENT_SECOND));
            amount = getCurrencyFormatter().convertDouble(amount - prepaid);
            if (amount <= 0) {
                return list;
            }
        }
        // A FULL payment, with or without an earlier prepayment, is DEFAULT; any other payment
        // property, such as a prepayment, marks the first part of a prepaid sale.
        TotalAmountRec.RecType recType = getPaymentPropertyType() == PaymentProperty.FULL
                ? TotalAmountRec.RecType.DEFAULT : TotalAmountRec.RecType.PREPAYMENT_FIRST;
        list.add(new TotalAmountRec(getPaymentType(), amount, getChange(), recType));
        return list;
    }

    public boolean isCredit() {
        return getOperationType() == OperationType.credit;
    }

    public boolean isReturnDebt() {
        return getOperationType() == OperationType.returnDebt;
    }

    /**
     * What the client still owes on a credit document: the amount less what was returned.
     */
    public double getDebt() {
        // Amount 100.00 with returns of 30.00 and 20.00 leaves 50.00 owed; returns above the
        // amount clamp it to 0.
        return getCurrencyFormatter().convertDouble(Math.max(0, getAmount() - getReturnDebt()));
    }

    public double getReturnDebt() {
        // The raw sum of all return records, not passed through the formatter; an empty list gives
        // 0.
        double returned = 0;
        for (ReturnDebt returnDebt : document.getReturnDebtList()) {
            returned += returnDebt.getAmount();
        }
        return returned;
    }

    public Date getReturnedDate() {
        Long returned = document.getReturnedDate();
        return returned == null ? null : new Date(returned);
    }

    public String getCardType() {
        PaymentTransaction transaction = document.getPaymentTransaction();
        return transaction == null ? "" : Util.notEmptyString(transaction.getCard_type());
    }

    public String getCryptoCurrencyRate() {
        CryptoTransaction crypto = document.getCryptoTransaction();
        if (crypto == null) {
            return "";
        }
        // Formats as 1, the crypto code, an equals sign and the rate in the document currency's
        // format; no crypto transaction gives an empty string.
        return "1 " + crypto.getCrypto_currency_code() + " = " + getValuePrintable(crypto.getCrypto_currency_rate());
    }

    public String getCryptoCurrencyAmount() {
        CryptoTransaction crypto = document.getCryptoTransaction();
        if (crypto == null) {
            return "";
        }
        return crypto.getAmount_crypto_total() + " " + crypto.getCrypto_currency_code();
    }

    public TerminalSlipPrintable getPrimaryTerminalSlipPrintable() {
        Pair<TerminalSlipPrintable, TerminalSlipPrintable> pair = getSlips();
        return pair == null ? null : pair.first;
    }

    public TerminalSlipPrintable getSecondaryTerminalSlipPrintable() {
        Pair<TerminalSlipPrintable, TerminalSlipPrintable> pair = getSlips();
        return pair == null ? null : pair.second;
    }

    private Pair<TerminalSlipPrintable, TerminalSlipPrintable> getSlips() {
        // Loaded once from the document and cached; a null result is not cached, so it is fetched
        // again on the next call.
        if (slips == null) {
            slips = TerminalSlipPrintable.from(document);
        }
        return slips;
    }

    // ---- company, cashier and client

    private CompanyTO getCompany() {
        // Called afresh by each company getter; a null company makes them all return empty
        // strings.
        return AccountStorage.getInstance().getCompany();
    }

    public String getCompanyName() {
        CompanyTO company = getCompany();
        return company == null ? "" : Util.notEmptyString(company.getCompany_name());
    }

    public String getCompanyInn() {
        CompanyTO company = getCompany();
        return company == null ? "" : Util.notEmptyString(company.getINN());
    }

    public String getCompanyAddress() {
        CompanyTO company = getCompany();
        return company == null ? "" : Util.notEmptyString(company.getCompany_address());
    }

    public String getFilialAddress() {
        CompanyTO company = getCompany();
        return company == null ? "" : Util.notEmptyString(company.getCompany_address_fact());
    }

    /**
     * The payment place the fiscal device reported for this document, else the server's one.
     */
    public String getPaymentPlace() {
        FiscalData fiscalData = getFiscalData();
        // An empty fiscal place counts as missing, so the server's place is used.
        if (fiscalData != null && !TextUtils.isEmpty(fiscalData.getPayment_place())) {
            return fiscalData.getPayment_place();
        }
        return Util.notEmptyString(getServerPaymentPlace());
    }

    public String getServerPaymentPlace() {
        return document.getServer_payment_place();
    }

    public String getHeader() {
        return PrinterStorage.getInstance().getHeader();
    }

    public String getFooter() {
        return PrinterStorage.getInstance().getFooter();
    }

    public String getStaffName() {
        return Util.notEmptyString(document.getUsername());
    }

    public String getStaffPersonalId() {
        return Util.notEmptyString(DocumentDetailHelper.getUserPersonalId(document));
    }

    public String getStaffPersonalId12() {
        // Unlike getStaffPersonalId, this result is not passed through notEmptyString.
        return DocumentDetailHelper.getUserPersonalId12(document);
    }

    public String getClientEmail() {
        return Util.notEmptyString(document.getClient_email());
    }

    public String getReceiptPhone() {
        return Util.notEmptyString(document.getReceipt_phone());
    }

    /**
     * The e-mail if there is one, else the phone the receipt goes to.
     */
    public String getEmailOrPhone() {
        // An empty e-mail falls through to the phone, which may itself be empty.
        return TextUtils.isEmpty(getClientEmail()) ? getReceiptPhone() : getClientEmail();
    }

    public String getClientCompanyName() {
        return Util.notEmptyString(DocumentDetailHelper.getClientCompanyName(document));
    }

    public String getClientCompanyTin() {
        return Util.notEmptyString(DocumentDetailHelper.getClientCompanyTin(document));
    }

    public String getClientCompanyAddress() {
        return Util.notEmptyString(DocumentDetailHelper.getClientCompanyAddress(document));
    }

    public boolean requiresClientCompanyTagsPrinting() {
        // A client address alone does not trigger the client company tags; a name or TIN does.
        return !TextUtils.isEmpty(getClientCompanyName()) || !TextUtils.isEmpty(getClientCompanyTin());
    }

    public String getAddDetailName() {
        return Util.notEmptyString(document.getAdd_detail_name());
    }

    public String getAddDetailValue() {
        return Util.notEmptyString(document.getAdd_detail_value());
    }
}
