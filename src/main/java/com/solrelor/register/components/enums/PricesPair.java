/*
 * Mutable holder for an initial and an actual price as doubles, read and written through plain
 * getters and setters.
 */
package com.solrelor.register.components.enums;

public class PricesPair {
    private double initialPrice;
    private double actualPrice;

    public PricesPair(double initialPrice, double  actualPrice) {
        this.initialPrice = initialPrice;
        this.actualPrice = actualPrice;
    }

    /**
     * Leaves both prices at the default 0.0.
     */
    public PricesPair() {
    }

    public double getInitialPrice() {
        return initialPrice;
    }

    public void setInitialPrice(double initialPrice) {
        this.initialPrice = initialPrice;
    }

    public double getActualPrice() {
        return actualPrice;
    }

    public void setActualPrice(double actualPrice) {
        this.actualPrice = actualPrice;
    }
}
