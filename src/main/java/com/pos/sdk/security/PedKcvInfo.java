/*
 * Parcels a mode integer followed by the check bytes, so the object can travel as an argument to
 * PedWriteKey, PedGetKcv and PedWriteTIK.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key check value request or answer of the PIN pad.
 */
public class PedKcvInfo implements Parcelable {
    public int mMode;
    public byte[] mCheckBuf;

    public PedKcvInfo() {
    }

    protected PedKcvInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Overwrites both fields in write order. mCheckBuf becomes null if a null array was written.
     */
    public void readFromParcel(Parcel in) {
        mMode = in.readInt();
        mCheckBuf = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMode);
        dest.writeByteArray(mCheckBuf);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PedKcvInfo> CREATOR = new Creator<PedKcvInfo>() {
        @Override
        public PedKcvInfo createFromParcel(Parcel in) {
            return new PedKcvInfo(in);
        }

        @Override
        public PedKcvInfo[] newArray(int size) {
            return new PedKcvInfo[size];
        }
    };
}
