/*
 * Holds one card's type code and two byte arrays and moves them through a Parcel. The int and then
 * the two arrays are written and read in one fixed order.
 */
package com.pos.sdk.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card a reader found: its category, the answer to reset (or UID) and the track or serial data.
 */
public class PosCardInfo implements Parcelable {
    public int mCardType;
    public byte[] mAttribute;
    public byte[] mSerialNum;

    public PosCardInfo() {
    }

    protected PosCardInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Overwrites all three fields in place, so an existing object can be refilled. A null array
     * written by writeByteArray comes back as null from createByteArray.
     */
    public void readFromParcel(Parcel in) {
        mCardType = in.readInt();
        mAttribute = in.createByteArray();
        mSerialNum = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mCardType);
        dest.writeByteArray(mAttribute);
        dest.writeByteArray(mSerialNum);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosCardInfo> CREATOR = new Creator<PosCardInfo>() {
        @Override
        public PosCardInfo createFromParcel(Parcel in) {
            return new PosCardInfo(in);
        }

        @Override
        public PosCardInfo[] newArray(int size) {
            return new PosCardInfo[size];
        }
    };
}
