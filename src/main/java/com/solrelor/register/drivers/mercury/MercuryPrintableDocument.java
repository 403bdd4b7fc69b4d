/*
 * Mercury form of BasePrintableDocument. Each transaction becomes exactly one
 * MercuryPrintableItem. Numbers are formatted with a dot as the decimal separator and with spaces
 * removed. Amounts are converted through MercuryUtil, and a change record is given only for cash
 * payments.
 */
package com.solrelor.register.drivers.mercury;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.ChangeRec;
import com.solrelor.register.drivers.enums.PaymentProperty;

import java.util.ArrayList;
import java.util.List;

public class MercuryPrintableDocument extends BasePrintableDocument<MercuryPrintableItem> {

    private final MercuryUtil mercuryUtil;

    public MercuryPrintableDocument(Document document) {
        super(document);
        mercuryUtil = new MercuryUtil(CurrencyFormatter.createWithCurrent());
    }

    @Override
    protected List<MercuryPrintableItem> generateListFromTransaction(Transaction transaction, Currency currency, PaymentProperty paymentProperty) {
        final MercuryPrintableItem item = new MercuryPrintableItem(transaction, currency, paymentProperty);
        List<MercuryPrintableItem> mercuryItems = new ArrayList<>();
        mercuryItems.add(item);
        return mercuryItems;
    }

    @Override
    protected MercuryPrintableItem generateItemFromTransaction(Transaction transaction, Currency currency, PaymentProperty paymentProperty) {
        return new MercuryPrintableItem(transaction, currency, paymentProperty);
    }

    public String doubleFormat(double value) {
        // Changes the formatter's output into a plain dotted number; for example, "1 234,50"
        // becomes "1234.50".
        return currencyFormatter.doubleFormat(value).replace(",", ".").replace(" ", "");
    }

    public long getValueConverted(double value) {
        return mercuryUtil.getAmountConverted(value);
    }

    @Override
    public ChangeRec getChangeRec() {
        // Any payment type other than CASH gives null, so callers must handle a missing change
        // record.
        if (getPaymentType() != PaymentType.CASH) {
            return null;
        }
        return new ChangeRec(getDeposit(), getChange());
    }
}
