/*
 * Read-only holder for seven shift amounts (drawer cash, start cash, and the sell, refund,
 * prepayment, withdraw and insert sums), filled through its nested Builder and copied field by
 * field into a new instance on build.
 */
package com.solrelor.register.ui.presenters.summary;

public class ShiftData {
    private double drawerCash;
    private double sellSum;
    private double refundSum;
    private double withdrawSum;
    private double insertSum;

    private double startCash;
    private double prepaymentSum;

    /**
     * Copies each builder value once; the instance has no setters, so later changes to the builder
     * do not reach an already built ShiftData.
     */
    private ShiftData(Builder builder) {
        drawerCash = builder.drawerCash;
        sellSum = builder.sellSum;
        refundSum = builder.refundSum;
        withdrawSum = builder.withdrawSum;
        insertSum = builder.insertSum;
        startCash = builder.startCash;
        prepaymentSum = builder.prepaymentSum;
    }

    public double getDrawerCash() {
        return drawerCash;
    }

    public double getSellSum() {
        return sellSum;
    }

    public double getRefundSum() {
        return refundSum;
    }

    public double getWithdrawSum() {
        return withdrawSum;
    }

    public double getInsertSum() {
        return insertSum;
    }

    public double getStartCash() {
        return startCash;
    }

    public double getPrepaymentSum() {
        return prepaymentSum;
    }


    /**
     * The chaining setters have package access, so only code in this package can fill a builder,
     * while build is public; any amount left unset stays 0.0.
     */
    public static final class Builder {
        private double drawerCash;
        private double sellSum;
        private double refundSum;
        private double withdrawSum;
        private double insertSum;
        private double startCash;
        private double prepaymentSum;

        public Builder() {
        }

        Builder drawerCash(double val) {
            drawerCash = val;
            return this;
        }

        Builder sellSum(double val) {
            sellSum = val;
            return this;
        }

        Builder refundSum(double val) {
            refundSum = val;
            return this;
        }

        Builder withdrawSum(double val) {
            withdrawSum = val;
            return this;
        }

        Builder insertSum(double val) {
            insertSum = val;
            return this;
        }

        Builder startCash(double val) {
            startCash = val;
            return this;
        }

        Builder prepaymentSum(double val) {
            prepaymentSum = val;
            return this;
        }

        public ShiftData build() {
            return new ShiftData(this);
        }
    }
}
