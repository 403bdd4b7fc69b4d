/*
 * Outgoing payload for creating a client. It is built only through the nested Builder, because the
 * constructor is private, and toString delegates to ObjectAnalyzer.
 */
package com.solrelor.register.components.objects.clients;

import com.google.gson.annotations.SerializedName;
import com.privevex.common.util.ObjectAnalyzer;

public class AddClientOutTO {

    protected String company_name;
    protected String company_address;
    /**
     * Mapped to the JSON key "vat_number" instead of the field name, so renaming the field leaves
     * the wire format unchanged.
     */
    @SerializedName("vat_number")
    protected String company_tin;
    protected String description;
    /**
     * A primitive double, so an unset discount is 0.0 rather than null.
     */
    protected double discount;
    protected String phone;
    protected String city;
    protected String email;
    protected String birthday;
    protected String card_loyalty;

    /**
     * Copies the ten fields of this class from the builder. Because this constructor is private,
     * callers cannot skip the builder.
     */
    private AddClientOutTO(Builder builder) {
        company_name = builder.company_name;
        company_address = builder.company_address;
        company_tin = builder.company_tin;
        description = builder.description;
        discount = builder.discount;
        phone = builder.phone;
        city = builder.city;
        email = builder.email;
        birthday = builder.birthday;
        card_loyalty = builder.card_loyalty;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Each setter overwrites its value and returns the same builder, so calls chain and the last
     * call for a field wins. Fields that are never set stay null, or 0.0 for discount.
     */
    public static final class Builder {
        protected String external_id;
        protected String company_name;
        protected String company_address;
        private String company_tin;
        protected String description;
        protected double discount;
        protected String phone;
        protected String city;
        protected String email;
        private String birthday;
        private String card_loyalty;

        public Builder() {
        }

        public Builder company_name(String val) {
            company_name = val;
            return this;
        }

        public Builder company_address(String val) {
            company_address = val;
            return this;
        }

        public Builder company_tin(String val) {
            company_tin = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder discount(double val) {
            discount = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder external_id(String val) {
            external_id = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder birthday(String val) {
            birthday = val;
            return this;
        }

        public Builder card_loyalty(String val) {
            card_loyalty = val;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several payloads.
         */
        public AddClientOutTO build() {
            return new AddClientOutTO(this);
        }
    }
}
