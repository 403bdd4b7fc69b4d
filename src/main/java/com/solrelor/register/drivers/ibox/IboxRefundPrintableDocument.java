/*
 * Adapts a refund document into a printable document whose items convert to SDK Purchase objects.
 * The constructor stores the refund document and its total removal amount, then runs the base
 * initialisers. Transactions, discounts and the payment property come from the refund document's
 * parent refund wrapper. Currency, formatter and payment address come from the refund document
 * itself. getPurchaseList logs its inputs and converts each item using the adjusted payment
 * property.
 */
package com.solrelor.register.drivers.ibox;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableDocument;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.ibox.Purchases;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.entities.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.NullArgumentException;

public class IboxRefundPrintableDocument
        extends BasePrintableDocument<IboxPrintableItem> {
    private final CurrentRefundDocument currentRefundDocument;
    private final double amountCurrent;

    public IboxRefundPrintableDocument(CurrentRefundDocument currentRefundDocument) {
        super(currentRefundDocument);

        this.currentRefundDocument = currentRefundDocument;
        // Captured once here, so getAmount keeps returning this value even if the refund document
        // changes later.
        this.amountCurrent = currentRefundDocument.getTotalRemoveAmount();

        initListAndDiscount();
        initVatList();
    }

    @Override
    protected List<IboxPrintableItem> generateListFromTransaction(Transaction transaction, Currency currency, PaymentProperty properties) {
        return IboxPrintableItem.createFrom(transaction, currency, properties);
    }

    @Override
    protected IboxPrintableItem generateItemFromTransaction(Transaction transaction, Currency currency, PaymentProperty propertyType) {
        return new IboxPrintableItem(transaction, currency, propertyType);
    }

    public List<Purchase> getPurchaseList() {
        PaymentProperty paymentProperty = getPaymentPropertyType();
        AppLogger.log("getPurchaseList paymentProperty = " + paymentProperty);
        List<Purchase> purchaseList = new ArrayList<>();

        List<IboxPrintableItem> items = getItemList();
        AppLogger.log("items = " + items);
        // Each item may expand into several Purchase objects, which are appended in item order.
        for (int i = 0; i < items.size(); i++) {
            List<Purchase> purches = Purchases.fromPrintableItem(items.get(i), paymentProperty);
            purchaseList.addAll(purches);
        }

        return purchaseList;
    }

    @Override
    public PaymentProperty getPaymentPropertyType() {
        // Only PREPAYMENT_100 is remapped and every other property passes through unchanged.
        // getPurchaseList reads this method, so the remapping also applies to the purchases it
        // builds.
        PaymentProperty property = currentRefundDocument.getParentRefundWrapper().getPaymentPropertyType();

        if (property == PaymentProperty.PREPAYMENT_100) { // full prepayment is refunded as a full payment
            property = PaymentProperty.FULL;
        }

        return property;
    }

    @Override
    protected List<Transaction> getTransactionListWithoutDiscount() throws NullArgumentException {
        // Both list hooks go through getParentRefundWrapper, so a null wrapper makes them throw
        // NullPointerException.
        return currentRefundDocument.getParentRefundWrapper().getItems4RefundWithoutDiscount();
    }

    @Override
    protected List<Transaction> getDiscountList() throws NullArgumentException {
        return currentRefundDocument.getParentRefundWrapper().getItems4RefundDiscountList();
    }

    @Override
    public double getAmount() {
        return amountCurrent;
    }

    @Override
    protected Currency getCurrency() {
        return currentRefundDocument.getCurrency();
    }

    @Override
    public CurrencyFormatter getCurrencyFormatter() {
        return currentRefundDocument.getCurrencyFormatter();
    }

    public String getPaymentAddress() {
        return currentRefundDocument.getPaymentAddress();
    }
}
