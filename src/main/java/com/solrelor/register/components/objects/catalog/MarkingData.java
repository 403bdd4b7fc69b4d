/*
 * Parcelable pair of a marking string and a minimum price, so it can be passed through an Android
 * Parcel. writeToParcel and the Parcel constructor must keep the same order, string then double.
 * getMaxPrice derives an upper bound by treating minPrice as MIN_PERCENT percent of the maximum.
 */
package com.solrelor.register.components.objects.catalog;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkingData implements Parcelable {

    /**
     * Percentage that minPrice represents of the maximum price used in getMaxPrice.
     */
    public static final double MIN_PERCENT = 75d;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in MarkingData(Parcel), or the values come back
        // swapped or corrupted.
        dest.writeString(markingData);
        dest.writeDouble(minPrice);
    }

    /**
     * Android recreates instances through this static CREATOR, which calls the Parcel constructor.
     */
    public static final Parcelable.Creator<MarkingData> CREATOR = new Parcelable.Creator<MarkingData>() {
        @Override
        public MarkingData createFromParcel(Parcel source) {
            return new MarkingData(source);
        }

        @Override
        public MarkingData[] newArray(int size) {
            return new MarkingData[size];
        }
    };

    private final String markingData;
    private final double minPrice;

    public MarkingData(String markingData, double minPrice) {
        this.markingData = markingData;
        this.minPrice = minPrice;
    }

    protected MarkingData(Parcel in) {
        markingData = in.readString();
        minPrice = in.readDouble();
    }

    public String getMarkingData() {
        return markingData;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public double getMaxPrice() {
        // Divides by 75 and scales by 100, e.g. minPrice 75 gives 100 and minPrice 150 gives 200.
        return minPrice / MIN_PERCENT * 100d;
    }
}
