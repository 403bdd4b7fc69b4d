/*
 * Describes a way to pay for crypto, built once through the nested Builder and afterwards only
 * read, since it has no setters. It is Parcelable, so it can travel between Android components.
 * writeToParcel and the Parcel constructor must keep the same field order and types, or reading
 * back shifts every later field.
 */
package com.solrelor.register.ibox.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrelor.register.ibox.products.fields.CryptoFields;

/**
 * Represents payment type for buying crypto currency
 */
public class CryptoPaymentMethod implements Parcelable {

    /**
     * Taken from the source product id, which CryptoPaymentMethodsHelper casts to int.
     */
    private int id;
    private String title;
    /**
     * Matched against CryptoProduct short codes, ignoring case, by CryptoPairsHelper.
     */
    private String shortCode;
    /**
     * A primitive, so an unset Builder value becomes 0; CryptoPaymentMethodsHelper fills in 8 when
     * the source has no value.
     */
    private long fractionDigits;
    private String iboxProductCode;
    /**
     * Either the address stored in cryptoFields or, when that is empty, a raster icon address
     * derived from the short code.
     */
    private String imageUrl;
    private CryptoFields cryptoFields;

    /**
     * Copies every Builder field as it is, checking none, so unset strings stay null.
     */
    private CryptoPaymentMethod(Builder builder) {
        this.id = builder.id;
        this.title = builder.title;
        this.shortCode = builder.shortCode;
        this.fractionDigits = builder.fractionDigits;
        this.iboxProductCode = builder.iboxProductCode;
        this.imageUrl = builder.imageUrl;
        this.cryptoFields = builder.cryptoFields;
    }
    public CryptoFields getCryptoFields() { return cryptoFields; }
    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getShortCode() { return shortCode; }
    public long getFractionDigits() { return fractionDigits; }
    public String getIboxProductCode() { return iboxProductCode; }
    public String getImageUrl() { return imageUrl; }

    /**
     * Android uses this to rebuild instances and typed arrays when unparcelling.
     */
    public static final Creator<CryptoPaymentMethod> CREATOR = new Creator<CryptoPaymentMethod>() {
        @Override
        public CryptoPaymentMethod createFromParcel(Parcel in) {
            return new CryptoPaymentMethod(in);
        }

        @Override
        public CryptoPaymentMethod[] newArray(int size) {
            return new CryptoPaymentMethod[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in declaration order; the Parcel constructor reads back in exactly this
        // sequence.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(shortCode);
        dest.writeLong(fractionDigits);
        dest.writeString(iboxProductCode);
        dest.writeString(imageUrl);
        // The nested CryptoFields is written as a Parcelable and may be null.
        dest.writeParcelable(cryptoFields, flags);
    }

    /**
     * Reads in the same order as writeToParcel; the class loader of CryptoFields lets
     * readParcelable find that type.
     */
    protected CryptoPaymentMethod(Parcel in) {
        id = in.readInt();
        title = in.readString();
        shortCode = in.readString();
        fractionDigits = in.readLong();
        iboxProductCode = in.readString();
        imageUrl = in.readString();
        cryptoFields = in.readParcelable(CryptoFields.class.getClassLoader());
    }

    /**
     * Fluent builder in which each setter returns this, so the calls can be chained and made in
     * any order.
     */
    public static final class Builder {
        private int id;
        private String title;
        private String shortCode;
        private long fractionDigits;
        private String iboxProductCode;
        private String imageUrl;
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

        public Builder fractionDigits(long val) {
            fractionDigits = val;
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

        public Builder cryptoFields(CryptoFields val) {
            cryptoFields = val;
            return this;
        }

        /**
         * A new object is made on each call, so one Builder can produce several instances.
         */
        public CryptoPaymentMethod build() {
            return new CryptoPaymentMethod(this);
        }
    }

}
