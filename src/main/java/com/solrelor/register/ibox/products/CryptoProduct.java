/*
 * Describes a crypto currency offered for sale, created through the nested Builder and only read
 * afterwards, since it has no setters. Besides the fields shared with CryptoPaymentMethod, it
 * carries a wallet prefix and two boolean flags. Precision is a nullable Long here rather than a
 * primitive. It is Parcelable, and writeToParcel and the Parcel constructor must keep the same
 * field order and encodings.
 */
package com.solrelor.register.ibox.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrelor.register.ibox.products.fields.CryptoFields;

/**
 * Represents crypto currency for selling
 * */
public class CryptoProduct implements Parcelable {

    /**
     * Taken from the source record id, which is cast to int when mapped.
     */
    private int id;
    private String title;
    private String shortCode;
    /**
     * Nullable: products mapped from stored records keep whatever the fields return, with no
     * default applied.
     */
    private Long fractionDigits;
    /**
     * Set to an empty string when the product is made from a payment method.
     */
    private String walletPrefix;
    private String iboxProductCode;
    private String imageUrl;
    /**
     * Exposed through getPrepare; mapped from isPrepareId of the product fields.
     */
    private boolean isPrepare;
    private boolean syriniaOnly;
    private CryptoFields cryptoFields;

    /**
     * Copies Builder values unchecked, so any value not set stays null or false.
     */
    private CryptoProduct(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.shortCode = builder.shortCode;
        this.fractionDigits = builder.fractionDigits;
        this.walletPrefix = builder.walletPrefix;
        this.iboxProductCode = builder.iboxProductCode;
        this.imageUrl = builder.imageUrl;
        this.isPrepare = builder.isPrepare;
        this.syriniaOnly = builder.syriniaOnly;
        this.cryptoFields = builder.cryptoFields;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getShortCode() { return shortCode; }
    public Long getFractionDigits() { return fractionDigits; }
    public String getWalletPrefix() { return walletPrefix; }
    public String getIboxProductCode() { return iboxProductCode; }
    public String getImageUrl() { return imageUrl; }
    public boolean getPrepare() { return isPrepare; }
    public CryptoFields getCryptoFields() { return cryptoFields; }
    public boolean isSyriniaOnly() { return syriniaOnly; }

    /**
     * Android uses this to rebuild instances and typed arrays when unparcelling.
     */
    public static final Creator<CryptoProduct> CREATOR = new Creator<CryptoProduct>() {
        @Override
        public CryptoProduct createFromParcel(Parcel in) {
            return new CryptoProduct(in);
        }

        @Override
        public CryptoProduct[] newArray(int size) {
            return new CryptoProduct[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the constructor below must read them back
        // in the same sequence.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(shortCode);
        // writeValue is used instead of writeLong so that a null precision survives the round
        // trip.
        dest.writeValue(fractionDigits);
        dest.writeString(walletPrefix);
        dest.writeString(iboxProductCode);
        dest.writeString(imageUrl);
        // Booleans are stored as one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (isPrepare ? 1 : 0));
        dest.writeByte((byte) (syriniaOnly ? 1 : 0));
        dest.writeParcelable(cryptoFields, flags);
    }

    /**
     * Reads fields in the order writeToParcel wrote them.
     */
    protected CryptoProduct(Parcel in) {
        id = in.readInt();
        title = in.readString();
        shortCode = in.readString();
        // readValue returns null when null was written; otherwise its result is cast back to Long.
        fractionDigits = (Long)in.readValue(Long.class.getClassLoader());
        walletPrefix = in.readString();
        iboxProductCode = in.readString();
        imageUrl = in.readString();
        // Any nonzero byte reads as true, matching the 1 written for true.
        isPrepare = in.readByte() != 0;
        syriniaOnly = in.readByte() != 0;
        cryptoFields = in.readParcelable(CryptoFields.class.getClassLoader());
    }

    /**
     * Fluent builder in which each setter returns this; unset booleans default to false and unset
     * objects to null.
     */
    public static final class Builder {
        private int id;
        private String title;
        private String shortCode;
        private Long fractionDigits;
        private String walletPrefix;
        private String iboxProductCode;
        private String imageUrl;
        private boolean isPrepare;
        private boolean syriniaOnly;
        private CryptoFields cryptoFields;

        public Builder() {
        }

        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder title(String val) {
            title = val;
            return this;
        }

        public Builder shortCode(String val) {
            shortCode = val;
            return this;
        }

        public Builder fractionDigits(Long val) {
            fractionDigits = val;
            return this;
        }

        public Builder walletPrefix(String val) {
            walletPrefix = val;
            return this;
        }

        public Builder iboxProductCode(String val) {
            iboxProductCode = val;
            return this;
        }

        public Builder imageUrl(String val) {
            imageUrl = val;
            return this;
        }

        public Builder isPrepare(boolean val) {
            isPrepare = val;
            return this;
        }

        public Builder syriniaOnly(boolean val) {
            syriniaOnly = val;
            return this;
        }

        public Builder cryptoFields(CryptoFields val) {
            cryptoFields = val;
            return this;
        }

        /**
         * A new product is made on each call from the builder's current values.
         */
        public CryptoProduct build() {
            return new CryptoProduct(this);
        }
    }

}
