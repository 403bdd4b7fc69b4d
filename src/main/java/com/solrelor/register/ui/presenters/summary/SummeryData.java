/*
 * Holds a precomputed summary: document counts, totals split into cash and card, a separate count
 * and total named for averages, an explicit empty flag and a product list. Values are only copied
 * from the nested Builder and returned by getters. Nothing is derived or validated here, so
 * isEmpty and the totals are exactly what the caller set.
 */
package com.solrelor.register.ui.presenters.summary;

import com.solrelor.register.components.SummaryProductData;

import java.util.List;

public class SummeryData {
    /**
     * Fields are final and package-private, so classes in this package can read them directly as
     * well as through the getters.
     */
    final boolean isEmpty;
    final int count;
    final int countForAverage;
    final int countWithoutFiscal;
    final int countNotUploaded;
    final double totalAmount;
    final double totalAmountCash;
    final double totalAmountCard;
    final double totalAmountForAverage;

    public boolean isEmpty() {
        return isEmpty;
    }

    public int getCount() {
        return count;
    }

    public int getCountForAverage() {
        return countForAverage;
    }

    public int getCountWithoutFiscal() {
        return countWithoutFiscal;
    }

    public int getCountNotUploaded() {
        return countNotUploaded;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalAmountCash() {
        return totalAmountCash;
    }

    public double getTotalAmountCard() {
        return totalAmountCard;
    }

    public double getTotalAmountForAverage() {
        return totalAmountForAverage;
    }

    public List<SummaryProductData> getProductList() {
        return productList;
    }

    /**
     * The list reference is kept as passed to the builder, so later changes to that list show
     * through getProductList.
     */
    final List<SummaryProductData> productList;

    /**
     * Private, so instances come only from Builder.build, and each final field is assigned exactly
     * once here.
     */
    private SummeryData(SummeryData.Builder builder) {
        isEmpty = builder.isEmpty;
        count = builder.count;
        countForAverage = builder.countForAverage;
        countWithoutFiscal = builder.countWithoutFiscal;
        countNotUploaded = builder.countNotUploaded;
        totalAmount = builder.totalAmount;
        totalAmountCash = builder.totalAmountCash;
        totalAmountCard = builder.totalAmountCard;
        totalAmountForAverage = builder.totalAmountForAverage;
        productList = builder.productList;
    }

    /**
     * Fields left unset default to 0, false or null. In particular, isEmpty stays false unless
     * set, even when count stays 0, and productList stays null unless set.
     */
    public static final class Builder {
        private int count;
        private int countForAverage;
        private int countWithoutFiscal;
        private int countNotUploaded;
        private double totalAmount;
        private double totalAmountCash;
        private double totalAmountCard;
        private double totalAmountForAverage;
        private boolean isEmpty;
        private List<SummaryProductData> productList;

        /**
         * The qualified return type SummeryData.Builder is the same class the other setters
         * return, so chaining works in any order.
         */
        public SummeryData.Builder productList(List<SummaryProductData> val) {
            productList = val; return this;
        }

        public SummeryData build() {
            return new SummeryData(this);
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        public Builder countForAverage(int val) {
            countForAverage = val;
            return this;
        }

        public Builder countWithoutFiscal(int val) {
            countWithoutFiscal = val;
            return this;
        }

        public Builder countNotUploaded(int val) {
            countNotUploaded = val;
            return this;
        }

        public Builder totalAmount(double val) {
            totalAmount = val;
            return this;
        }

        public Builder totalAmountCash(double val) {
            totalAmountCash = val;
            return this;
        }

        public Builder totalAmountCard(double val) {
            totalAmountCard = val;
            return this;
        }

        public Builder totalAmountForAverage(double val) {
            totalAmountForAverage = val;
            return this;
        }

        public Builder isEmpty(boolean val) {
            isEmpty = val;
            return this;
        }
    }
}
