/*
 * Adapts a Document for the MSPOS driver. Each transaction becomes exactly one MsposPrintableItem,
 * and amounts are formatted with a dot as the decimal separator and with spaces removed.
 */
package com.solrelor.register.drivers.mspos;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.enums.PaymentProperty;

import java.util.ArrayList;
import java.util.List;

public class MsposPrintableDocument extends BasePrintableDocument<MsposPrintableItem> {
    public MsposPrintableDocument(Document document) {
        super(document);
    }

    @Override
    protected List<MsposPrintableItem> generateListFromTransaction(Transaction transaction, Currency currency, PaymentProperty property) {
        MsposPrintableItem result = new MsposPrintableItem(transaction, currency, property);
        List<MsposPrintableItem> items = new ArrayList<>();
        items.add(result);
        return items;
    }

    @Override
    protected MsposPrintableItem generateItemFromTransaction(Transaction transaction, Currency currency, PaymentProperty property) {
        return new MsposPrintableItem(transaction, currency, property);
    }

    @Override
    public String doubleFormatWithDot(double value) {
        // Replaces commas with dots and removes plain spaces from the currency formatter's text; a
        // formatted "1 234,50" becomes "1234.50".
        return currencyFormatter.doubleFormat(value).replace(",", ".").replace(" ", "");
    }

    public String getAmountPrintable(double amount) {
        return doubleFormatWithDot(amount);
    }

}
