/*
 * Carries a prepayment amount, a payment property code, a taxation code and the hashes of two
 * related documents, readable from JSON through Gson and through Java serialization. Each hash can
 * come from a DocumentData object or from a JsonElement that may hold a number, a string or JSON
 * null. The getters prefer a non-zero DocumentData hash, then parse the element, and fall back to
 * 0. Java serialization writes the declared persistent fields by default, then each JsonElement
 * hash as JSON text, and reading restores them in that same order.
 */
package com.solrelor.register.components.objects.bill;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class FiscalPaymentDataTO implements Serializable {

    /**
     * Limits default serialization to these five fields, so the two JsonElement hashes are left
     * out of defaultWriteObject and handled by hand in writeObject and readObject. Each name and
     * type here must match a real field.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("prepaymentAmount", double.class),
            new ObjectStreamField("paymentPropertyType", int.class),
            new ObjectStreamField("firstDocument", DocumentData.class),
            new ObjectStreamField("secondDocument", DocumentData.class),
            new ObjectStreamField("taxation", int.class)
    };

    @SerializedName("prepayment_amount")
    private final double prepaymentAmount;
    @SerializedName("payment_property_type")
    private final int paymentPropertyType;
    @SerializedName("first_document_hash")
    private JsonElement firstDocumentHash;
    @SerializedName("second_document_hash")
    private JsonElement secondDocumentHash;
    @SerializedName("firstDocument")
    private DocumentData firstDocument;
    @SerializedName("secondDocument")
    private DocumentData secondDocument;
    private final int taxation;


    /**
     * taxation arrives boxed and is unboxed into an int, so null throws NullPointerException. The
     * long hashes are wrapped as JSON number primitives.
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

    /**
     * Looks the stored code up in PaymentProperty and returns that constant's code, so the result
     * is whatever getByCode maps the stored value to.
     */
    public int getPaymentPropertyType() {
        return PaymentProperty.getByCode(paymentPropertyType).getCode();
    }

    /**
     * Takes the hash from firstDocument when that hash is non-zero, and otherwise parses the
     * element. For example, a firstDocument hash of 0 with an element holding the string "123"
     * gives 123, while an element holding "abc" makes getAsLong throw, which is logged and gives
     * 0.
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
     * Uses the same order as the first hash: a non-zero DocumentData hash, then the parsed
     * element, then 0 for null, JSON null or a parse failure.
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

    /**
     * After the default fields, writes each hash as its JSON text, or as null; a primitive 42, for
     * example, is written as "42". readObject must read the values back in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(firstDocumentHash == null ? null : firstDocumentHash.toString());
        out.writeObject(secondDocumentHash == null ? null : secondDocumentHash.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        firstDocumentHash = readHash((String) in.readObject());
        secondDocumentHash = readHash((String) in.readObject());
    }

    /**
     * Parses the stored JSON text back into an element with a new Gson instance. Null stays null,
     * so the getters return 0 for that hash.
     */
    private static JsonElement readHash(String s) {
        return s == null ? null : new Gson().fromJson(s, JsonElement.class);
    }
}
