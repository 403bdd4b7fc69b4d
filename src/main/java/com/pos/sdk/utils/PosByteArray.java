/*
 * Parcels the buffer followed by its valid length. Security service methods take it as the output
 * slot they fill.
 */
package com.pos.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A byte buffer a device service fills (an out parameter): the bytes and how many are valid.
 */
public class PosByteArray implements Parcelable {
    public byte[] buffer;
    /**
     * No code here ties this to buffer.length, and both values are kept exactly as written across
     * a round trip. Readers should use this value, not the array length, to bound how many bytes
     * they consume.
     */
    public int len;

    public PosByteArray() {
    }

    protected PosByteArray(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Reads buffer before len, the same order writeToParcel uses.
     */
    public void readFromParcel(Parcel in) {
        buffer = in.createByteArray();
        len = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(buffer);
        dest.writeInt(len);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PosByteArray> CREATOR = new Creator<PosByteArray>() {
        @Override
        public PosByteArray createFromParcel(Parcel in) {
            return new PosByteArray(in);
        }

        @Override
        public PosByteArray[] newArray(int size) {
            return new PosByteArray[size];
        }
    };
}
