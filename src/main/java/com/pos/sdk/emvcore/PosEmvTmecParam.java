/*
 * Parcels two single-byte settings followed by one 64-bit value. There are no arrays, so every
 * instance produces a stream of the same size.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Electronic cash parameters of the EMV kernel.
 */
public class PosEmvTmecParam implements Parcelable {
    public byte ucECTSIFlg;
    public byte ucECTSIVal;
    /**
     * Carried as a Java long and parceled with writeLong, so values above the int range pass
     * through intact.
     */
    public long ulECTTLVal;

    public PosEmvTmecParam() {
    }

    protected PosEmvTmecParam(Parcel in) {
        readFromParcel(in);
    }

    public void readFromParcel(Parcel in) {
        // Order must match writeToParcel: ucECTSIFlg, then ucECTSIVal, then the long. Each byte
        // still occupies a 32-bit slot in the Parcel.
        ucECTSIFlg = in.readByte();
        ucECTSIVal = in.readByte();
        ulECTTLVal = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(ucECTSIFlg);
        dest.writeByte(ucECTSIVal);
        dest.writeLong(ulECTTLVal);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosEmvTmecParam> CREATOR = new Creator<PosEmvTmecParam>() {
        @Override
        public PosEmvTmecParam createFromParcel(Parcel in) {
            return new PosEmvTmecParam(in);
        }

        @Override
        public PosEmvTmecParam[] newArray(int size) {
            return new PosEmvTmecParam[size];
        }
    };
}
