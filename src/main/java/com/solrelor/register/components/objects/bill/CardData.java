/*
 * Holds a masked card number and a card type, set once through the Builder and not changed
 * afterwards; a builder field never set stays null. The masked-number getter is package-private,
 * so only classes in this package can read it.
 */
package com.solrelor.register.components.objects.bill;

public final class CardData {
    private String masked_pan, card_type;

    private CardData(Builder builder) {
        this.masked_pan = builder.masked_pan;
        this.card_type = builder.card_type;
    }

    String getMasked_pan() {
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

        public CardData build() {
            return new CardData(this);
        }
    }
}
