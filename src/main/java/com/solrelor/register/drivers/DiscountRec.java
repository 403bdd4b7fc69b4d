/*
 * Immutable holder of a starting amount and the discount sum for it, both doubles, with no logic
 * relating the two.
 */
package com.solrelor.register.drivers;

public class DiscountRec {
    private final double initialAmount;
    private final double discountSum;

    public DiscountRec(double initialAmount, double discountSum) {
        this.initialAmount = initialAmount;
        this.discountSum = discountSum;
    }

    public double getInitialAmount() {
        return initialAmount;
    }

    public double getDiscountSum() {
        return discountSum;
    }
}
