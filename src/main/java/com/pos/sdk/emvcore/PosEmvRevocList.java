/*
 * Parcels one revocation entry as the ucRid bytes, the one-byte ucIndex, then the ucCertSn bytes.
 * readFromParcel and writeToParcel must list them in the same order.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A revoked issuer certificate of a CA key.
 */
public class PosEmvRevocList implements Parcelable {
    public byte[] ucRid;
    public byte ucIndex;
    public byte[] ucCertSn;

    public PosEmvRevocList() {
    }

    protected PosEmvRevocList(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Overwrites all three fields from the stream. Either array becomes null if null was written
     * on the sending side.
     */
    public void readFromParcel(Parcel in) {
        ucRid = in.createByteArray();
        ucIndex = in.readByte();
        ucCertSn = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(ucRid);
        dest.writeByte(ucIndex);
        dest.writeByteArray(ucCertSn);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel builds a fresh entry through the protected constructor, and newArray backs
     * typed-array reads of these entries.
     */
    public static final Creator<PosEmvRevocList> CREATOR = new Creator<PosEmvRevocList>() {
        @Override
        public PosEmvRevocList createFromParcel(Parcel in) {
            return new PosEmvRevocList(in);
        }

        @Override
        public PosEmvRevocList[] newArray(int size) {
            return new PosEmvRevocList[size];
        }
    };
}
