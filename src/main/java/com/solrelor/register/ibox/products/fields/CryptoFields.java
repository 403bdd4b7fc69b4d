/*
 * Holds the display and compliance strings for a crypto product, which the helper's
 * getCryptoFields copies from a product's field list, and carries them between Android components
 * as a Parcelable. Instances are made only through the nested Builder, which collects optional
 * values and hands itself to the private constructor, so any value never set stays null. The six
 * strings are written to and read from a Parcel in one fixed order, so the write method and the
 * Parcel constructor must change together.
 */
package com.solrelor.register.ibox.products.fields;

import android.os.Parcel;
import android.os.Parcelable;

public class CryptoFields implements Parcelable {

    /**
     * Field codes used as keys into the helper's map of product fields; all are package-private
     * except the confirmation code, which is public.
     */
    static final String FIELD_CODE_CRYPTO_CURRENCY_CODE = "CryptoCurrCode";
    static final String FIELD_CODE_IMAGE_URL = "ImageUrl";
    static final String FIELD_CODE_KNOW_YOUR_CUSTOMER = "kyc";
    /**
     * Compared, ignoring case, with the "kyc" field's default value; only a match makes the helper
     * set verificationKyc.
     */
    static final String FIELD_CODE_KNOW_YOUR_CUSTOMER_VALUE_ZENTANO = "zentano";
    static final String FIELD_CODE_TERMS_OF_SERVICE = "TOS";
    static final String FIELD_CODE_DISCLAIMER = "Disclaimer";
    public static final String FIELD_CODE_CONFIRMATION_NUMBER = "ConfNumber";

    private String shortCode;
    private String imageUrl;
    private String verificationKyc;
    private String disclaimer;
    private String termsOfServiceUrl;
    private String confirmationNumber;

    /**
     * Copies each Builder value as is, so values never set on the Builder become null fields here.
     */
    private CryptoFields(Builder builder) {
        this.shortCode = builder.shortCode;
        this.imageUrl = builder.imageUrl;
        this.verificationKyc = builder.verificationKyc;
        this.disclaimer = builder.disclaimer;
        this.termsOfServiceUrl = builder.termsOfServiceUrl;
        this.confirmationNumber = builder.confirmationNumber;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getVerificationKyc() {
        return verificationKyc;
    }

    /**
     * True whenever verificationKyc is set. The helper sets it only when the "kyc" field's default
     * value equals "zentano", ignoring case.
     */
    public boolean requiresZentanoVerification() {
        return getVerificationKyc() != null;
    }


    public String getDisclaimer() {
        return disclaimer;
    }

    public String getTermsOfServiceUrl() {
        return termsOfServiceUrl;
    }

    /**
     * Holds the code string "ConfNumber" when the helper found a field with that code, and null
     * otherwise; the field's own value is not read.
     */
    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(shortCode);
        parcel.writeString(imageUrl);
        parcel.writeString(verificationKyc);
        parcel.writeString(disclaimer);
        parcel.writeString(termsOfServiceUrl);
        parcel.writeString(confirmationNumber);
    }

    /**
     * Parcelable requires this to rebuild instances; newArray only allocates an array of the given
     * size whose slots are null.
     */
    public static final Creator<CryptoFields> CREATOR = new Creator<CryptoFields>() {
        @Override
        public CryptoFields createFromParcel(Parcel parcel) {
            return new CryptoFields(parcel);
        }

        @Override
        public CryptoFields[] newArray(int i) {
            return new CryptoFields[i];
        }
    };

    /**
     * Reads in write order; reordering either side shifts every later value into the wrong field
     * without any error.
     */
    protected CryptoFields(Parcel parcel) {
        shortCode = parcel.readString();
        imageUrl = parcel.readString();
        verificationKyc = parcel.readString();
        disclaimer = parcel.readString();
        termsOfServiceUrl = parcel.readString();
        confirmationNumber = parcel.readString();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    /**
     * Each setter returns the same Builder for chaining; build can be called more than once, and
     * each call creates a new object from the current values.
     */
    public final static class Builder {

        private String shortCode;
        private String imageUrl;
        private String verificationKyc;
        private String disclaimer;
        private String termsOfServiceUrl;
        private String confirmationNumber;


        public Builder() {
        }

        public Builder shortCode(String shortCode) {
            this.shortCode = shortCode;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public Builder verificationKyc(String verificationKyc) {
            this.verificationKyc = verificationKyc;
            return this;
        }

        public Builder disclaimer(String disclaimer) {
            this.disclaimer = disclaimer;
            return this;
        }

        public Builder termsOfServiceUrl(String termsOfServiceUrl) {
            this.termsOfServiceUrl = termsOfServiceUrl;
            return this;
        }

        public Builder confirmationNumber(String confirmationNumber) {
            this.confirmationNumber = confirmationNumber;
            return this;
        }

        public CryptoFields build() {
            return new CryptoFields(this);
        }

    }

}
