/*
 * Carries one supported-application entry across a Binder Parcel as a flat stream: AppName and AID
 * as length-prefixed byte arrays, then the SelFlag and Priority bytes.
 */
package com.pos.sdk.emvcore;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An application (AID) the terminal supports.
 */
public class PosEmvAppList implements Parcelable {
    public byte[] AppName;
    public byte[] AID;
    public byte SelFlag;
    public byte Priority;

    public PosEmvAppList() {
    }

    protected PosEmvAppList(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. An array written as null
     * comes back as null, not as an empty array.
     */
    public void readFromParcel(Parcel in) {
        AppName = in.createByteArray();
        AID = in.createByteArray();
        SelFlag = in.readByte();
        Priority = in.readByte();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(AppName);
        dest.writeByteArray(AID);
        dest.writeByte(SelFlag);
        dest.writeByte(Priority);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this: createFromParcel delegates to the protected constructor, and newArray
     * lets a Parcel build typed arrays of entries.
     */
    public static final Creator<PosEmvAppList> CREATOR = new Creator<PosEmvAppList>() {
        @Override
        public PosEmvAppList createFromParcel(Parcel in) {
            return new PosEmvAppList(in);
        }

        @Override
        public PosEmvAppList[] newArray(int size) {
            return new PosEmvAppList[size];
        }
    };
}
