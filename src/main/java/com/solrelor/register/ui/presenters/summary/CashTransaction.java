/*
 * Holds a name and an amount, set only through the nested Builder: its setters return the builder
 * for chaining and build copies both values into a new instance, whose getters read them back;
 * unset values stay null and 0.0.
 */
package com.solrelor.register.ui.presenters.summary;

public class CashTransaction {

    private String name;

    private double amount;

    private CashTransaction(Builder builder) {
        name = builder.name;
        amount = builder.amount;
    }

    public String getName() {
        return name;
    }

    public double getAmount() {
        return amount;
    }


    public static final class Builder {
        private String name;
        private double amount;

        public Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }


        public Builder amount(double amount) {
            this.amount = amount;
            return this;
        }

        public CashTransaction build() {
            return new CashTransaction(this);
        }
    }
}
