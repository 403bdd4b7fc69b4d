/*
 * Adapts a current payment document into a printable document whose items can be turned into SDK
 * Purchase objects. The constructor captures the document, a payment assist created from it and
 * the payment amount, then runs the base initialisers. The overridden hooks supply what
 * BasePrintableDocument works from: currency, payment property, undiscounted transactions,
 * discount transactions and item creation. getPurchases walks the resulting item list and converts
 * each item using the document's payment property.
 */
package com.solrelor.register.drivers.ibox;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ibox.Purchases;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.CurrentPaymentDocumentAssist;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.entities.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.NullArgumentException;

public class IboxCurrentPrintableDocument extends BasePrintableDocument<IboxPrintableItem> {
    private final CurrentPaymentDocument currentDocument;
    private final CurrentPaymentDocumentAssist currentDocumentAssist;
    private final double amountCurrent;

    public IboxCurrentPrintableDocument(CurrentPaymentDocument currentDocument) {
        super(currentDocument);
        this.currentDocument = currentDocument;
        // These fields are assigned before initListAndDiscount and initVatList run, so any
        // overridden hook reached during initialisation already sees non-null currentDocument and
        // currentDocumentAssist.
        this.currentDocumentAssist = currentDocument.createPaymentAssist();
        this.amountCurrent = currentDocument.getPaymentAmount();
        initListAndDiscount();
        initVatList();
    }

    @Override
    protected List<IboxPrintableItem> generateListFromTransaction(Transaction transaction, Currency currency, PaymentProperty properties) {
        // Delegates to the splitting factory, so a transaction whose count exceeds MAX_COUNT
        // yields several items instead of one.
        return IboxPrintableItem.createFrom(transaction, currency, properties);
    }

    @Override
    protected IboxPrintableItem generateItemFromTransaction(Transaction transaction, Currency currency, PaymentProperty propertyType) {
        return new IboxPrintableItem(transaction, currency, propertyType);
    }

    @Override
    protected Currency getCurrency() {
        return currentDocument.getCurrency();
    }

    @Override
    public PaymentProperty getPaymentPropertyType() {
        return currentDocument.getPaymentPropertyType();
    }

    @Override
    protected List<Transaction> getTransactionListWithoutDiscount() {
        return currentDocumentAssist.getListWithoutDiscount();
    }

    @Override
    protected List<Transaction> getDiscountList() throws NullArgumentException {
        // Holds at most two entries: the simple discount whenever the assist returns one, and the
        // client discount only when Util.isNullDouble rejects its count. An empty list means there
        // is no discount.
        List<Transaction> discountList = new ArrayList<>();

        Transaction discount = currentDocumentAssist.getSimpleDiscountTransactionIfExists();
        if (discount != null) {
            discountList.add(discount);
        }

        Transaction csDiscount = currentDocumentAssist.getClientDiscountTransactionIfExists();
        if (csDiscount != null && !Util.isNullDouble(csDiscount.getCount())) {
            discountList.add(csDiscount);
        }

        return discountList;
    }

    public List<Purchase> getPurchases() {
        PaymentProperty paymentProperty = getPaymentPropertyType();
        List<Purchase> purchaseList = new ArrayList<>();

        // Each item may expand to several Purchase objects, and all of them are appended in item
        // order.
        for (IboxPrintableItem item : getItemList()) {
            List<Purchase> purches = Purchases.fromPrintableItem(item, paymentProperty);
            purchaseList.addAll(purches);
        }

        return purchaseList;
    }

    @Override
    public double getAmount() {
        return amountCurrent;
    }

    public String getPaymentAddress() {
        return currentDocument.getPaymentAddress();
    }
}
