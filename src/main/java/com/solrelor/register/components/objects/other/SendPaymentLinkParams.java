/*
 * Holds the company name, check number and amount, all as strings, for sending a payment link.
 * Values are set on the Builder through chained setters, and build copies them into a new instance
 * through the private constructor.
 */
package com.solrelor.register.components.objects.other;

public class SendPaymentLinkParams {

    protected String companyName;
    protected String checkNumber;
    protected String amount;

    private SendPaymentLinkParams(Builder builder) {
        companyName = builder.companyName;
        checkNumber = builder.checkNumber;
        amount = builder.amount;
    }

    public static final class Builder {
        private String companyName;
        private String checkNumber;
        private String amount;

        public Builder() {
        }

        public Builder companyName(String val) {
            companyName = val;
            return this;
        }

        public Builder checkNumber(String val) {
            checkNumber = val;
            return this;
        }

        public Builder amount(String val) {
            amount = val;
            return this;
        }

        /**
         * Fields that were never set stay null because nothing is checked here. Each call creates
         * a new instance from the builder's current values.
         */
        public SendPaymentLinkParams build() {
            return new SendPaymentLinkParams(this);
        }
    }
}
