/*
 * Holds a card's masked number and type, set once through the nested Builder and read back through
 * getters. TransactionTO2 exposes both values through getCard_number and getCard_type, and returns
 * an empty string when no CardData is attached.
 */
package com.solrelor.register.components.objects.bill.version1;

public class CardData {

    protected String masked_pan;
    protected String card_type;

    private CardData(Builder builder) {
        masked_pan = builder.masked_pan;
        card_type = builder.card_type;
    }

    public String getMasked_pan() {
        return masked_pan;
    }

    public String getCard_type() {
        return card_type;
    }


    public static final class Builder {
        private String masked_pan;
        private String card_type;

        public Builder() {
        }

        public Builder masked_pan(String val) {
            masked_pan = val;
            return this;
        }

        public Builder card_type(String val) {
            card_type = val;
            return this;
        }

        /**
         * Copies the builder's current values, so any field that was never set stays null.
         */
        public CardData build() {
            return new CardData(this);
        }
    }
}
