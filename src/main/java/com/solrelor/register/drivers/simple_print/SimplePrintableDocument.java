/*
 * Adapts a register Document for simple printing. The base class walks the document's transactions
 * and calls back here to turn each one into exactly one SimplePrintableItem. The getters below
 * format the debts and the return date as strings for the receipt.
 */
package com.solrelor.register.drivers.simple_print;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SimplePrintableDocument extends BasePrintableDocument<SimplePrintableItem> {

    public SimplePrintableDocument(Document document) {
        super(document);
    }

    /**
     * Each transaction maps to a one-element list. The payment option is not passed on, because
     * SimplePrintableItem fixes its property to FULL.
     */
    @Override
    protected List<SimplePrintableItem> generateListFromTransaction(Transaction transaction, Currency currency, PaymentProperty paymentOption) {
        SimplePrintableItem item = new SimplePrintableItem(transaction, currency);
        List<SimplePrintableItem> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    @Override
    protected SimplePrintableItem generateItemFromTransaction(Transaction transaction, Currency currency, PaymentProperty paymentOption) {
        return new SimplePrintableItem(transaction, currency);
    }

    @Override
    public String getValuePrintable(double value) {
        return getCurrencyFormatter().doubleFormat(value);
    }

    /**
     * Formats getReturnDebt() with the same currency formatter used for every other amount.
     */
    public String getReturnedDeptPrintable() {
        return getValuePrintable(getReturnDebt());
    }

    public String getDeptPrintable() {
        return getValuePrintable(getDebt());
    }

    /**
     * The pattern dd.MM.yyyy gives a two-digit day and month and a four-digit year, separated by
     * dots.
     */
    public String getReturnedDatePrintable() {
        return TimeUtil.convertDate(getReturnedDate(), "dd.MM.yyyy");
    }
}
