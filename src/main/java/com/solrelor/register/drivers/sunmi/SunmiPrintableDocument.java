/*
 * Adapts a Document for Sunmi receipt printing. The two factory overrides each turn a transaction
 * into a single SunmiPrintableItem, and this class adds the string forms that printing needs.
 * Titles come from localized resources, dates go through TimeUtil with fixed patterns, and money
 * goes through the base class's currency formatter, optionally prefixed with "= ".
 */
package com.solrelor.register.drivers.sunmi;

import com.solrelor.register.R;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.BaseVatItem;
import com.solrelor.register.drivers.PrinterConstants;
import com.solrelor.register.drivers.TranslatablePrinterConstants;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.utils.TransactionTypeConverter;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SunmiPrintableDocument extends BasePrintableDocument<SunmiPrintableItem> {

    public SunmiPrintableDocument(Document document) {
        super(document);
    }

    @Override
    protected List<SunmiPrintableItem> generateListFromTransaction(Transaction t, Currency currency, PaymentProperty ps) {
        SunmiPrintableItem item = new SunmiPrintableItem(t, currency, ps);
        List<SunmiPrintableItem> result = new ArrayList<>();
        result.add(item);
        return result;
    }

    @Override
    protected SunmiPrintableItem generateItemFromTransaction(Transaction t, Currency currency, PaymentProperty ps) {
        return new SunmiPrintableItem(t, currency, ps);
    }

    @Override
    public String getTitle() {
        return Util.getString(TransactionTypeConverter.title(getOperationType()));
    }

    /**
     * Translatable constants get the localized operation-type title. Any other constants get one
     * of two fixed receipt titles, chosen by whether the operation is a refund or a cancellation.
     */
    public String getTitle(PrinterConstants constants) {
        if (constants instanceof TranslatablePrinterConstants) {
            return getTitle();
        } else {
            if (getOperationType().isAnyRefundOrCancel()) {
                return Util.getString(R.string.ru_fis_print_common_refund_receipt);
            } else {
                return Util.getString(R.string.ru_fis_print_common_payment_receipt);
            }
        }
    }

    public String getDocumentDatePrintable() {
        // The pattern gives a zero-padded day and month, a four-digit year, then 24-hour time,
        // separated by dots and a space.
        return TimeUtil.convertDate(getDocumentDate(), "dd.MM.yyyy HH:mm");
    }

    @Override
    public String getValuePrintable(double value) {
        return getCurrencyFormatter().doubleFormatForPrint(value);
    }

    public String getValuePrintableWithEqual(double value) {
        // For example, if getValuePrintable gives "12.50", this returns "= 12.50".
        return "= " + getValuePrintable(value);
    }

    public String getReturnedDatePrintable() {
        // Gives the date only, without the time that getDocumentDatePrintable includes.
        return TimeUtil.convertDate(getReturnedDate(), "dd.MM.yyyy");
    }

    /**
     * The amount, deposit, change and debt variants all go through getValuePrintableWithEqual, so
     * changing the prefix or formatter there changes every one of them.
     */
    public String getAmountPrintableWithEqual() {
        return getValuePrintableWithEqual(getAmount());
    }

    public String getDepositPrintableWithEqual() {
        return getValuePrintableWithEqual(getDeposit());
    }

    public String getChangePrintableWithEqual() {
        return getValuePrintableWithEqual(getChange());
    }

    public String getReturnedDeptPrintableWithEqual() {
        return getValuePrintableWithEqual(getReturnDebt());
    }

    public String getDeptPrintableWithEqual() {
        return getValuePrintableWithEqual(getDebt());
    }

    @Override
    public List<BaseVatItem> getVatList() {
        return super.getVatList();
    }
}
