/*
 * Parcels four byte-array terminal settings in the fixed order MerchName, MerchCateCode,
 * CountryCode, TermId.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The EMV kernel's terminal parameters; MerchName holds the merchant name as GB2312 bytes.
 */
public class PosEmvParam implements Parcelable {
    /**
     * The 128-byte default applies only to objects built with the no-argument constructor.
     * readFromParcel replaces it with whatever array the parcel carries, of any length or null.
     */
    public byte[] MerchName = new byte[128];
    public byte[] MerchCateCode;
    public byte[] CountryCode;
    public byte[] TermId;

    public PosEmvParam() {
    }

    protected PosEmvParam(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        MerchName = in.createByteArray();
        MerchCateCode = in.createByteArray();
        CountryCode = in.createByteArray();
        TermId = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // MerchName is written at its current length, so a default object sends all 128 of its
        // zero bytes rather than an empty name.
        dest.writeByteArray(MerchName);
        dest.writeByteArray(MerchCateCode);
        dest.writeByteArray(CountryCode);
        dest.writeByteArray(TermId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosEmvParam> CREATOR = new Creator<PosEmvParam>() {
        @Override
        public PosEmvParam createFromParcel(Parcel in) {
            return new PosEmvParam(in);
        }

        @Override
        public PosEmvParam[] newArray(int size) {
            return new PosEmvParam[size];
        }
    };
}
