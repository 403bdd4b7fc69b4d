/*
 * Carries a card reader's type, version string and card state through a Parcel as int, String,
 * int. That order holds on both write and read.
 */
package com.pos.sdk.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A card reader's description as its service gives it: type, version, and the card's state.
 */
public class PosCardReaderInfo implements Parcelable {
    public int mType;
    public String mVersion;
    public int mCardState;

    public PosCardReaderInfo() {
    }

    protected PosCardReaderInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Replaces every field in place, so one instance can be refilled. A null mVersion written with
     * writeString reads back as null.
     */
    public void readFromParcel(Parcel in) {
        mType = in.readInt();
        mVersion = in.readString();
        mCardState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeString(mVersion);
        dest.writeInt(mCardState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosCardReaderInfo> CREATOR = new Creator<PosCardReaderInfo>() {
        @Override
        public PosCardReaderInfo createFromParcel(Parcel in) {
            return new PosCardReaderInfo(in);
        }

        @Override
        public PosCardReaderInfo[] newArray(int size) {
            return new PosCardReaderInfo[size];
        }
    };
}
