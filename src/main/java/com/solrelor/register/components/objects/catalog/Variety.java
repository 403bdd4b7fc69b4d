/*
 * Value object holding an id, variety text and price, which can be passed through Android Parcels
 * and is compared by value. All three fields are public and mutable.
 */
package com.solrelor.register.components.objects.catalog;

import android.os.Parcel;
import android.os.Parcelable;

public class Variety implements Parcelable {

    public Long id;
    public String variety;
    public Double price;

    public Variety(Long id, String variety, Double price) {
        this.id = id;
        this.variety = variety;
        this.price = price;
    }

    /**
     * Lets Android rebuild single instances through the protected Parcel constructor, and arrays
     * of the requested size.
     */
    public static final Creator<Variety> CREATOR = new Creator<Variety>() {
        @Override
        public Variety createFromParcel(Parcel in) {
            return new Variety(in);
        }

        @Override
        public Variety[] newArray(int size) {
            return new Variety[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Variety variety1 = (Variety) o;
        // Objects are equal only when the other one has exactly this class and all three fields
        // match, each compared null-safely. Double.equals treats 0.0 and -0.0 as different and NaN
        // as equal to NaN.
        return (id == null ? variety1.id == null : id.equals(variety1.id))
                && (variety == null ? variety1.variety == null : variety.equals(variety1.variety))
                && (price == null ? variety1.price == null : price.equals(variety1.price));
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals with the usual 31 multiplier, with null
        // counting as 0, so equal objects get equal hashes.
        int result = id == null ? 0 : id.hashCode();
        result = 31 * result + (variety == null ? 0 : variety.hashCode());
        result = 31 * result + (price == null ? 0 : price.hashCode());
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag along with the value, so a null id or price survives the
        // round trip. The Parcel constructor must read the three values back in this same order.
        dest.writeValue(this.id);
        dest.writeString(this.variety);
        dest.writeValue(this.price);
    }

    protected Variety(Parcel in) {
        // Reads in write order; readValue returns an Object holding a Long or null, hence the
        // cast.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.variety = in.readString();
        this.price = (Double) in.readValue(Double.class.getClassLoader());
    }

}
