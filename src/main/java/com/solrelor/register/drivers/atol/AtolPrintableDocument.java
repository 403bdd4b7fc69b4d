/*
 * Supplies Atol item factories to BasePrintableDocument. The list hook may split one transaction
 * into several items, while the single-item hook wraps it as it is.
 */
package com.solrelor.register.drivers.atol;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.enums.PaymentProperty;

import java.util.List;

/**
 * Класс, который содержит данные, необходимые для отображения на принтере
 */
public class AtolPrintableDocument extends BasePrintableDocument<AtolPrintableItem> {

    public AtolPrintableDocument(Document document) {
        super(document);
    }

    @Override
    protected List<AtolPrintableItem> generateListFromTransaction(Transaction transaction,
                                                                  Currency currency,
                                                                  PaymentProperty paymentProperty) {
        // May return more than one item for a single transaction, as createFrom splits counts
        // above MAX_COUNT.
        return AtolPrintableItem.createFrom(transaction, currency, paymentProperty);
    }

    @Override
    protected AtolPrintableItem generateItemFromTransaction(Transaction transaction,
                                                            Currency currency,
                                                            PaymentProperty paymentProperty) {
        // One item per transaction, with no splitting.
        return new AtolPrintableItem(transaction, currency, paymentProperty);
    }
}
