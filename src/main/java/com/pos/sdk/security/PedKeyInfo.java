/*
 * Parcels four ints and then the destination key bytes. PedWriteKey takes one as input, and
 * PedGetWriteKeyInfo returns an array of them.
 */
package com.pos.sdk.security;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key to write into the PIN pad: source and destination key type and index, and the key bytes.
 */
public class PedKeyInfo implements Parcelable {
    public int mSrcKeyType;
    public int mSrcKeyIdx;
    public int mDstKeyType;
    public int mDstKeyIdx;
    public byte[] mDstKeyValue;

    public PedKeyInfo() {
    }

    protected PedKeyInfo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * The four int reads must follow writeToParcel's exact order, since the stream does not tell
     * them apart. Swapping two would silently exchange key types or indices.
     */
    public void readFromParcel(Parcel in) {
        mSrcKeyType = in.readInt();
        mSrcKeyIdx = in.readInt();
        mDstKeyType = in.readInt();
        mDstKeyIdx = in.readInt();
        mDstKeyValue = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mSrcKeyType);
        dest.writeInt(mSrcKeyIdx);
        dest.writeInt(mDstKeyType);
        dest.writeInt(mDstKeyIdx);
        // Written last as a length-prefixed array, so a null key value round-trips as null.
        dest.writeByteArray(mDstKeyValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PedKeyInfo> CREATOR = new Creator<PedKeyInfo>() {
        @Override
        public PedKeyInfo createFromParcel(Parcel in) {
            return new PedKeyInfo(in);
        }

        @Override
        public PedKeyInfo[] newArray(int size) {
            return new PedKeyInfo[size];
        }
    };
}
