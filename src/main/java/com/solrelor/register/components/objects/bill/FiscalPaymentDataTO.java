package com.solrelor.register.components.objects.bill;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;

import java.io.Serializable;

/**
 * Payment data of a fiscal operation. Each document hash comes first from the embedded
 * DocumentData, then from the raw JSON value.
 */
public class FiscalPaymentDataTO implements Serializable {

    @SerializedName("prepayment_amount")
    private final double prepaymentAmount;
    @SerializedName("payment_property_type")
    private final int paymentPropertyType;
    /**
     * Kept as JsonElement rather than long, so null or non-numeric JSON reaches the getters, which
     * turn it into 0.
     */
    @SerializedName("first_document_hash")
    private final JsonElement firstDocumentHash;
    @SerializedName("second_document_hash")
    private final JsonElement secondDocumentHash;
    @SerializedName("firstDocument")
    private DocumentData firstDocument;
    @SerializedName("secondDocument")
    private DocumentData secondDocument;
    private final int taxation;


    /**
     * taxation is unboxed here, so a null Integer throws NullPointerException.
     */
    public FiscalPaymentDataTO(double prepaymentAmount, int paymentPropertyType, long firstDocumentHash, long secondDocumentHash, DocumentData firstDocument, DocumentData secondDocument, Integer taxation) {
        this.prepaymentAmount = prepaymentAmount;
        this.paymentPropertyType = paymentPropertyType;
        this.firstDocumentHash = new JsonPrimitive(firstDocumentHash);
        this.secondDocumentHash = new JsonPrimitive(secondDocumentHash);
        this.taxation = taxation;
        this.firstDocument = firstDocument;
        this.secondDocument = secondDocument;
    }

    public double getPrepaymentAmount() {
        return prepaymentAmount;
    }

    public int getPaymentPropertyType() {
        return PaymentProperty.getByCode(paymentPropertyType).getCode();
    }

    /**
     * A nonzero hash from firstDocument wins; otherwise the raw value is used. The result is 0
     * when the raw value is null, JSON null or not readable as a long, and a read failure is
     * logged. Example: document hash 0 and raw 42 give 42.
     */
    public Long getFirstDocumentHash() {
        if (firstDocument != null) {
            long r = firstDocument.getDocumentHash();
            if (r != 0)
                return r;
        }
        if (firstDocumentHash == null || firstDocumentHash.isJsonNull())
            return 0L;
        else {
            try {
                return firstDocumentHash.getAsLong();
            } catch (Exception e) {
                AppLogger.error("firstDocumentHash ex = " + e);
            }
        }
        return 0L;
    }

    public Integer getTaxation() {
        return taxation;
    }

    /**
     * Resolved the same way as getFirstDocumentHash, using the second document.
     */
    public Long getSecondDocumentHash() {
        if (secondDocument != null) {
            long r = secondDocument.getDocumentHash();
            if (r != 0)
                return r;
        }
        if (secondDocumentHash == null || secondDocumentHash.isJsonNull())
            return 0L;
        else {
            try {
                return secondDocumentHash.getAsLong();
            } catch (Exception e) {
                AppLogger.error("secondDocumentHash ex = " + e);
            }
        }
        return 0L;

    }
}
