/*
 * Moves one CA key record through a Parcel. The stream holds the RID bytes, the single KeyID byte,
 * then the Modul, Exponent, ExpDate and CheckSum arrays, and readFromParcel and writeToParcel must
 * keep that order in step.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A CA public key of the EMV kernel.
 */
public class PosEmvCapk implements Parcelable {
    public byte[] RID;
    public byte KeyID;
    public byte[] Modul;
    public byte[] Exponent;
    public byte[] ExpDate;
    public byte[] CheckSum;

    public PosEmvCapk() {
    }

    protected PosEmvCapk(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Both the protected constructor and callers refreshing an existing object use this. Each
     * array field is replaced by a newly created array, or by null if null was written.
     */
    public void readFromParcel(Parcel in) {
        RID = in.createByteArray();
        KeyID = in.readByte();
        Modul = in.createByteArray();
        Exponent = in.createByteArray();
        ExpDate = in.createByteArray();
        CheckSum = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(RID);
        // KeyID travels as one byte, so an index above 127 reads back as a negative Java byte with
        // the same bit pattern.
        dest.writeByte(KeyID);
        dest.writeByteArray(Modul);
        dest.writeByteArray(Exponent);
        dest.writeByteArray(ExpDate);
        dest.writeByteArray(CheckSum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosEmvCapk> CREATOR = new Creator<PosEmvCapk>() {
        @Override
        public PosEmvCapk createFromParcel(Parcel in) {
            return new PosEmvCapk(in);
        }

        @Override
        public PosEmvCapk[] newArray(int size) {
            return new PosEmvCapk[size];
        }
    };
}
