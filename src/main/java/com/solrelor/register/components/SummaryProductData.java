/*
 * Holds one product's summary figures (id, name, count, measure, amount and currency), created
 * through a Builder and still changeable through setters afterwards. Equality and hash code depend
 * only on productId, so two instances for the same product compare equal whatever their counts,
 * amounts or names.
 */
package com.solrelor.register.components;

import com.privevex.common.util.ObjectAnalyzer;

public class SummaryProductData {

    private long productId;
    private String name;
    private double count;
    private long measureId;
    private String measure;
    private double amount;
    private long currencyId;
    private String currency;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCount(double count) {
        this.count = count;
    }

    public void setMeasureId(long measureId) {
        this.measureId = measureId;
    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCurrencyId(long currencyId) {
        this.currencyId = currencyId;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public long getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getCount() {
        return count;
    }

    public long getMeasureId() {
        return measureId;
    }

    public String getMeasure() {
        return measure;
    }

    public double getAmount() {
        return amount;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Equal only to another instance of exactly this class with the same productId; every other
     * field is ignored. Changing productId through its setter while the object is held in a
     * hash-based set or map leaves it stored under its old hash.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SummaryProductData that = (SummaryProductData) o;

        return productId == that.productId;
    }

    /**
     * Folds the 64-bit productId into an int by XOR of its high and low halves, which matches
     * Long.hashCode and stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return (int) (productId ^ (productId >>> 32));
    }

    /**
     * Copies every field from the builder; the builder keeps its values, so it can build further
     * instances.
     */
    private SummaryProductData(Builder builder) {
        productId = builder.productId;
        name = builder.name;
        count = builder.count;
        measureId = builder.measureId;
        measure = builder.measure;
        amount = builder.amount;
        currencyId = builder.currencyId;
        currency = builder.currency;
    }

    /**
     * Fields that are not set keep Java defaults: 0 for numbers and null for strings. Setters may
     * be called in any order, and each returns the same builder for chaining.
     */
    public static final class Builder {
        private long productId;
        private String name;
        private double count;
        private long measureId;
        private String measure;
        private double amount;
        private long currencyId;
        private String currency;

        public Builder() {
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder count(double val) {
            count = val;
            return this;
        }

        public Builder measureId(long val) {
            measureId = val;
            return this;
        }

        public Builder measure(String val) {
            measure = val;
            return this;
        }

        public Builder amount(double val) {
            amount = val;
            return this;
        }

        public Builder currencyId(long val) {
            currencyId = val;
            return this;
        }

        public Builder currency(String val) {
            currency = val;
            return this;
        }

        public SummaryProductData build() {
            return new SummaryProductData(this);
        }

        public Builder productId(long val) {
            productId = val;
            return this;
        }
    }
}
