/*
 * Stand-in for ibox.pro.sdk.external.PaymentContext: what a payment is for.
 */
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.entities.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentContext {

    private PaymentController.PaymentMethod method;
    private PaymentController.Currency currency;
    private double amount;
    private String description;
    private String extID;
    final Map<Integer, String> invoiceTags = new HashMap<>();
    final List<Purchase> purchases = new ArrayList<>();

    public void setMethod(PaymentController.PaymentMethod method) {
        this.method = method;
    }

    PaymentController.PaymentMethod getMethod() {
        return method;
    }

    public void setAcquirerCode(String acquirerCode) {
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    double getAmount() {
        return amount;
    }

    public void setAmountCashGot(double amountCashGot) {
    }

    public void setCurrency(PaymentController.Currency currency) {
        this.currency = currency;
    }

    PaymentController.Currency getCurrency() {
        return currency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    String getDescription() {
        return description;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }

    String getExtID() {
        return extID;
    }

    public void setErn(int ern) {
    }

    public void setReceiptEmail(String email) {
    }

    public void setReceiptPhone(String phone) {
    }

    public void setSuppressSignatureWaiting(boolean suppress) {
    }

    public void setPaymentProductCode(String code) {
    }

    public void setPaymentProductTextData(HashMap<String, String> data) {
    }

    public void putInvoiceTag(int tag, CharSequence value) {
        invoiceTags.put(tag, value == null ? null : value.toString());
    }

    public void putPurchase(Purchase purchase) {
        purchases.add(purchase);
    }
}
