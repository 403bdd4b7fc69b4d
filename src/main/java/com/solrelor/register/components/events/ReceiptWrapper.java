/*
 * Mutable holder for one receipt line: id, name, variety, price, count, unit id and VAT. It is
 * made only through its Builder, whose values the private constructor copies in through the public
 * setters. The setters stay open afterwards, so any holder can change a line later. No field is
 * checked or derived, and price and count are never multiplied here.
 */
package com.solrelor.register.components.events;

public class ReceiptWrapper {
    /**
     * Fields are package-private, so code in the events package can read and write them directly
     * and skip the setters.
     */
    long id;
    String mName;
    String mVariety;
    double mPrice;
    double mCount;
    /**
     * Boxed, so a line may carry no unit; getUnitId then returns null, which callers must handle
     * before unboxing.
     */
    Long mUnitId;
    int mVat;

    /**
     * Copies every builder value through the setters, so any logic later added to a setter also
     * runs at construction.
     */
    private ReceiptWrapper(Builder builder) {
        setId(builder.mId);
        setName(builder.mName);
        setVariety(builder.mVariety);
        setPrice(builder.mPrice);
        setCount(builder.mCount);
        setUnitId(builder.mUnitId);
        setVat(builder.mVat);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getVariety() {
        return mVariety;
    }

    public void setVariety(String variety) {
        mVariety = variety;
    }

    public double getPrice() {
        return mPrice;
    }

    public void setPrice(double price) {
        mPrice = price;
    }

    public double getCount() {
        return mCount;
    }

    public void setCount(double count) {
        mCount = count;
    }

    public Long getUnitId() {
        return mUnitId;
    }

    public void setUnitId(Long unitId) {
        mUnitId = unitId;
    }

    public int getVat() {
        return mVat;
    }

    public void setVat(int vat) {
        mVat = vat;
    }

    /**
     * Fields not set default to 0, 0.0, null or false as Java fields do; e.g. new
     * Builder().name("Tea").build() yields id 0, price 0.0, count 0.0, null unit and VAT 0.
     */
    public static final class Builder {
        private long mId;
        private String mName;
        private String mVariety;
        private double mPrice;
        private double mCount;
        private Long mUnitId;
        private int mVat;

        public Builder() {
        }

        public Builder id(long val) {
            mId = val;
            return this;
        }

        public Builder name(String val) {
            mName = val;
            return this;
        }

        public Builder variety(String val) {
            mVariety = val;
            return this;
        }

        public Builder price(double val) {
            mPrice = val;
            return this;
        }

        public Builder count(double val) {
            mCount = val;
            return this;
        }

        public Builder unitId(Long val) {
            mUnitId = val;
            return this;
        }

        public Builder vat(int val) {
            mVat = val;
            return this;
        }

        /**
         * Each call makes a new wrapper from the builder's current values, so one builder can
         * produce several independent lines.
         */
        public ReceiptWrapper build() {
            return new ReceiptWrapper(this);
        }
    }
}
