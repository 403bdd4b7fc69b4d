/*
 * Specialises the base printable document so that each transaction becomes one or more Obnolor
 * printable items, and money amounts can be turned into the device's integer units.
 */
package com.solrelor.register.drivers.obnolor;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.enums.PaymentProperty;

import java.util.List;

public class ObnolorPrintableDocument extends BasePrintableDocument<ObnolorPrintableItem> {

    public ObnolorPrintableDocument(Document document) {
        super(document);
    }

    /**
     * May return several items, because createFrom splits a transaction whose count exceeds
     * MAX_COUNT.
     */
    @Override
    protected List<ObnolorPrintableItem> generateListFromTransaction(Transaction transaction, Currency currency, PaymentProperty paymentProperty) {
        return ObnolorPrintableItem.createFrom(transaction, currency, paymentProperty);
    }

    @Override
    protected ObnolorPrintableItem generateItemFromTransaction(Transaction transaction, Currency currency, PaymentProperty paymentProperty) {
        // Builds exactly one item, with no splitting by quantity.
        return new ObnolorPrintableItem(transaction, currency, paymentProperty);
    }

    /**
     * The argument is a double despite its name; the currency formatter scales it, then ObnolorUtil
     * turns it into device units.
     */
    public long getValueBigDecimalAsLong(double bigDecimal) {
        // With a currency formatter of scale 2, 12.34 becomes 1234; a result at scale 0 is
        // multiplied by 1000 instead.
        return ObnolorUtil.convertBigDecimalToLong(currencyFormatter.convertDoubleToBigDecimal(bigDecimal));
    }

}
