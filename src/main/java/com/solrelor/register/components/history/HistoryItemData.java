/*
 * Flattens a Document into one row of values for a history list. createFrom copies the document's
 * fields once and builds a currency formatter for its currency. It also asks DocumentDetailHelper
 * for the icon resource and short description. Afterwards only the product description and the
 * fiscal-info flag can change, through their setters. Identity rests on the document hash alone,
 * so two items for the same document compare equal even when their other fields differ. The credit
 * helpers derive the outstanding amount from the amount and the deposit.
 */
package com.solrelor.register.components.history;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;

import java.util.Date;

public class HistoryItemData {

    private long mDocumentHash;
    private String mDocumentNumber;
    private long mDocumentDateLong;
    private Currency mCurrency;
    private PaymentType mPaymentType;
    private OperationType mOperationType;
    private int mImageRes;
    private CurrencyFormatter mFormatter;
    private double mAmount;
    private double mDeposit;
    private String mProductDescription;
    private String mShortDescription;
    private PaymentStatus mPaymentStatus;
    private boolean mHasFiscalInfo;

    public long getDocumentHash() {
        return mDocumentHash;
    }

    public String getDocumentNumber() {
        return mDocumentNumber;
    }

    /**
     * Prefixes the number with '#', so "15" gives "#15".
     */
    public String getDocumentNumberForDescription() {
        return "#" + getDocumentNumber();
    }

    public long getDocumentDateLong() {
       return mDocumentDateLong;
    }

    /**
     * Builds a new Date on each call from the stored long, so a caller that changes the returned
     * Date does not change this item.
     */
    public Date getDocumentDate() {
       return new Date(mDocumentDateLong);
    }

    public Currency getCurrency() {
        return mCurrency;
    }

    public PaymentType getPaymentType() {
        return mPaymentType;
    }

    public OperationType getOperationType() {
        return mOperationType;
    }

    /**
     * Dereferences the operation type, so that type must be set; the answer comes from
     * isAnyRefundOrCancel.
     */
    public boolean isRefund(){
        return getOperationType().isAnyRefundOrCancel();
    }

    public int getImageRes() {
        return mImageRes;
    }

    public CurrencyFormatter getFormatter() {
        return mFormatter;
    }

    public double getAmount() {
        return mAmount;
    }

    public double getDeposit() {
        return mDeposit;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public boolean isCredit(){
        return getOperationType() == OperationType.credit;
    }

    /**
     * Outstanding credit is the amount minus the deposit for credit operations and zero for any
     * other type. For example, amount 1000.0 with deposit 300.0 gives 700.0, while a non-credit
     * operation of 1000.0 gives 0.0.
     */
    public double getCreditValue(){
        return isCredit() ? getAmount() - getDeposit() : 0D;
    }

    public PaymentStatus getPaymentStatus() {
        return mPaymentStatus;
    }

    public boolean hasFiscalInfo() {
        return mHasFiscalInfo;
    }

    public void setProductDescription(String productDescription) {
        mProductDescription = productDescription;
    }

    public void setHasFiscalInfo(boolean hasFiscalInfo) {
        this.mHasFiscalInfo = hasFiscalInfo;
    }

    /**
     * Copies values at call time, so later changes to the document do not show here. The formatter
     * is built from the copied currency, so it matches getCurrency.
     */
    public static HistoryItemData createFrom(Document document) {
        HistoryItemData result = new HistoryItemData();

        result.mDocumentHash = document.getDocument_hash();
        result.mDocumentNumber = document.getDocument_number();
        result.mDocumentDateLong = document.getDocument_date_time_long();
        result.mCurrency = document.getCurrency();
        result.mFormatter = CurrencyFormatter.createWith(result.mCurrency);
        result.mPaymentType = document.getPaymentType();
        result.mOperationType = document.getOperationType();
        result.mImageRes = DocumentDetailHelper.image(document);
        result.mAmount = document.getFormattedAmount();
        result.mDeposit = document.getDeposit();
        // The product description and the fiscal flag are not taken from the document; they start
        // as an empty text and false, and callers fill them in later through the setters.
        result.mProductDescription = "";
        result.mShortDescription = DocumentDetailHelper.getShortDescription(document);
        result.mPaymentStatus = document.getPaymentStatus();
        result.mHasFiscalInfo = false;

        return result;
    }

    /**
     * Compares only the document hash, so items with the same hash are equal regardless of amount,
     * status or descriptions. hashCode uses the same single field, which keeps the two consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryItemData that = (HistoryItemData) o;

        if (mDocumentHash != that.mDocumentHash) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit hash into an int by XOR of its high and low halves, the same scheme as
        // Long.hashCode. For example, 0x0000000100000002 gives 1 ^ 2 = 3.
        return (int) (mDocumentHash ^ (mDocumentHash >>> 32));
    }
}
