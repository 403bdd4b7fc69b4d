/*
 * Parcels TTQ as a length-prefixed byte array, followed by ReaderTransLimit as a 64-bit long.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * qPBOC (contactless) parameters of the EMV kernel.
 */
public class PosEmvQPbocParam implements Parcelable {
    public byte[] TTQ;
    /**
     * Sent with writeLong and read with readLong, so the full 64-bit value survives the round trip
     * without truncation.
     */
    public long ReaderTransLimit;

    public PosEmvQPbocParam() {
    }

    protected PosEmvQPbocParam(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read in write order. Reading the long first would take the array's length prefix as
     * part of the limit and corrupt both fields.
     */
    public void readFromParcel(Parcel in) {
        TTQ = in.createByteArray();
        ReaderTransLimit = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(TTQ);
        dest.writeLong(ReaderTransLimit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosEmvQPbocParam> CREATOR = new Creator<PosEmvQPbocParam>() {
        @Override
        public PosEmvQPbocParam createFromParcel(Parcel in) {
            return new PosEmvQPbocParam(in);
        }

        @Override
        public PosEmvQPbocParam[] newArray(int size) {
            return new PosEmvQPbocParam[size];
        }
    };
}
