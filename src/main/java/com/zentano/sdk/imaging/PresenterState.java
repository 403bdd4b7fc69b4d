/*
 * Carries the inherited values map across a Parcel by writing it as one Serializable. On restore,
 * the map that was read is copied back into values. Every stored value must therefore be
 * Serializable, or writing the parcel fails.
 */
package com.zentano.sdk.imaging;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/**
 * A StateBundle that travels in the host's saved instance state.
 */
public class PresenterState extends StateBundle implements Parcelable {

    public PresenterState() {
    }

    @SuppressWarnings("unchecked")
    private PresenterState(Parcel in) {
        Map<String, Object> map = (Map<String, Object>) in.readSerializable();
        // A null map read back leaves the bundle empty instead of failing.
        if (map != null) values.putAll(map);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(asSerializable());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    public static final Creator<PresenterState> CREATOR = new Creator<PresenterState>() {
        @Override
        public PresenterState createFromParcel(Parcel in) {
            return new PresenterState(in);
        }

        @Override
        public PresenterState[] newArray(int size) {
            return new PresenterState[size];
        }
    };
}
