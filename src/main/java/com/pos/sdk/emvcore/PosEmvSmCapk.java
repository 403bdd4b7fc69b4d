/*
 * Parcels an SM key as the RID bytes, a one-byte KeyID and the Modul bytes. This is the same
 * leading layout as PosEmvCapk, but without the Exponent, ExpDate and CheckSum fields.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An SM (national algorithm) CA public key.
 */
public class PosEmvSmCapk implements Parcelable {
    public byte[] RID;
    public byte KeyID;
    public byte[] Modul;

    public PosEmvSmCapk() {
    }

    protected PosEmvSmCapk(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads the three fields in the order writeToParcel writes them. Any change to one method must
     * be mirrored in the other, or later fields shift.
     */
    public void readFromParcel(Parcel in) {
        RID = in.createByteArray();
        KeyID = in.readByte();
        Modul = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(RID);
        dest.writeByte(KeyID);
        dest.writeByteArray(Modul);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required for the Parcel framework to rebuild instances and arrays of this type.
     */
    public static final Creator<PosEmvSmCapk> CREATOR = new Creator<PosEmvSmCapk>() {
        @Override
        public PosEmvSmCapk createFromParcel(Parcel in) {
            return new PosEmvSmCapk(in);
        }

        @Override
        public PosEmvSmCapk[] newArray(int size) {
            return new PosEmvSmCapk[size];
        }
    };
}
