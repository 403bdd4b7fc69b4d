/*
 * Stand-in for ibox.pro.sdk.external.ReversePaymentContext: which payment to reverse, how and by
 * how much.
 */
package ibox.pro.sdk.external;

import ibox.pro.sdk.external.entities.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReversePaymentContext {

    private String transactionID;
    private PaymentController.ReverseAction action;
    private double returnAmount;
    private PaymentController.Currency currency;
    private String extID;
    final Map<Integer, String> invoiceTags = new HashMap<>();
    final List<Purchase> purchases = new ArrayList<>();

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    String getTransactionID() {
        return transactionID;
    }

    public void setAction(PaymentController.ReverseAction action) {
        this.action = action;
    }

    PaymentController.ReverseAction getAction() {
        return action;
    }

    public void setReturnAmount(double returnAmount) {
        this.returnAmount = returnAmount;
    }

    double getReturnAmount() {
        return returnAmount;
    }

    public void setCurrency(PaymentController.Currency currency) {
        this.currency = currency;
    }

    PaymentController.Currency getCurrency() {
        return currency;
    }

    public void setExtID(String extID) {
        this.extID = extID;
    }

    String getExtID() {
        return extID;
    }

    public void setErn(int ern) {
    }

    public void setReceiptPhone(String phone) {
    }

    public void setSuppressSignatureWaiting(boolean suppress) {
    }

    public void setSkipFiscalization(boolean skip) {
    }

    public void putInvoiceTag(int tag, CharSequence value) {
        invoiceTags.put(tag, value == null ? null : value.toString());
    }

    public void putPurchase(Purchase purchase) {
        purchases.add(purchase);
    }
}
