/*
 * Parcels the modulus length as an int, then the modulus, exponent and mIccRandom bytes.
 * PedVerifyCipherPin takes it as its change argument.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The RSA public key a ciphered PIN is checked with.
 */
public class PedRsaPinKey implements Parcelable {
    /**
     * Nothing here keeps this equal to mModulus.length. A caller that sets one must set the other
     * itself.
     */
    public int mModulusLen;
    public byte[] mModulus;
    public byte[] mExponent;
    public byte[] mIccRandom;

    public PedRsaPinKey() {
    }

    protected PedRsaPinKey(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads in writeToParcel's order: the int first, then the three arrays, each possibly null.
     */
    public void readFromParcel(Parcel in) {
        mModulusLen = in.readInt();
        mModulus = in.createByteArray();
        mExponent = in.createByteArray();
        mIccRandom = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mModulusLen);
        dest.writeByteArray(mModulus);
        dest.writeByteArray(mExponent);
        dest.writeByteArray(mIccRandom);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PedRsaPinKey> CREATOR = new Creator<PedRsaPinKey>() {
        @Override
        public PedRsaPinKey createFromParcel(Parcel in) {
            return new PedRsaPinKey(in);
        }

        @Override
        public PedRsaPinKey[] newArray(int size) {
            return new PedRsaPinKey[size];
        }
    };
}
