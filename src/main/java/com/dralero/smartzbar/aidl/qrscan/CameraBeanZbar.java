/*
 * Carries a camera index and a scan timeout across process boundaries as a Parcelable. The two
 * ints are written and read back in one fixed order, which is how each field keeps its value on
 * the receiving side.
 */
package com.dralero.smartzbar.aidl.qrscan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which camera a scan uses and how long it may look for a code (seconds; 0 for no limit).
 */
public class CameraBeanZbar implements Parcelable {
    private int cameraId;
    private int scanTimeout;

    public CameraBeanZbar(int cameraId, int scanTimeout) {
        this.cameraId = cameraId;
        this.scanTimeout = scanTimeout;
    }

    /**
     * Reads cameraId first and scanTimeout second, the order writeToParcel writes them. Swapping
     * the order on either side would silently swap the two values.
     */
    protected CameraBeanZbar(Parcel in) {
        cameraId = in.readInt();
        scanTimeout = in.readInt();
    }

    public int getCameraId() {
        return cameraId;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cameraId);
        dest.writeInt(scanTimeout);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CameraBeanZbar> CREATOR = new Creator<CameraBeanZbar>() {
        @Override
        public CameraBeanZbar createFromParcel(Parcel in) {
            return new CameraBeanZbar(in);
        }

        @Override
        public CameraBeanZbar[] newArray(int size) {
            return new CameraBeanZbar[size];
        }
    };
}
