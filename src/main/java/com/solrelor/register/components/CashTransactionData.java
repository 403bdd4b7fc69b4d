/*
 * Immutable value built through its nested Builder. build copies the builder's current name and
 * sum, so later builder calls do not change objects already built.
 */
package com.solrelor.register.components;

/**
 * One row of the shift's cash operations: a name and a sum.
 */
public class CashTransactionData {

    private final String name;
    private final double sum;

    private CashTransactionData(Builder builder) {
        this.name = builder.name;
        this.sum = builder.sum;
    }

    public String getName() {
        return name;
    }

    public double getSum() {
        return sum;
    }

    /**
     * Unset fields keep their defaults: building without name gives a null name, and building
     * without sum gives a sum of 0.0.
     */
    public static final class Builder {
        private String name;
        private double sum;

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder sum(double val) {
            sum = val;
            return this;
        }

        public CashTransactionData build() {
            return new CashTransactionData(this);
        }
    }
}
