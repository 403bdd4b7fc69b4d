/*
 * Parcels the terminal and merchant identifiers as two length-prefixed byte arrays, terminal
 * first.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The terminal's identity for the EMV kernel.
 */
public class PosTermInfo implements Parcelable {
    public byte[] mTermId;
    public byte[] mMerchantId;

    public PosTermInfo() {
    }

    protected PosTermInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads mTermId before mMerchantId, matching writeToParcel. Either field may come back null if
     * it was null when written.
     */
    public void readFromParcel(Parcel in) {
        mTermId = in.createByteArray();
        mMerchantId = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(mTermId);
        dest.writeByteArray(mMerchantId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosTermInfo> CREATOR = new Creator<PosTermInfo>() {
        @Override
        public PosTermInfo createFromParcel(Parcel in) {
            return new PosTermInfo(in);
        }

        @Override
        public PosTermInfo[] newArray(int size) {
            return new PosTermInfo[size];
        }
    };
}
