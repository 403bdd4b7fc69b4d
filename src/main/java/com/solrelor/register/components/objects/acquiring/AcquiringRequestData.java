/*
 * Collects a merchant's details for an acquiring request into one object with no setters,
 * assembled through the nested Builder: tax number, legal form, names, contact data and address.
 * Only legalForm derives anything, filling both the enum field and the string entity type, so the
 * two agree only when set through that method. Only the tax number and the legal form have
 * getters.
 */
package com.solrelor.register.components.objects.acquiring;

import com.solrelor.register.components.enums.LegalForm;

public class AcquiringRequestData {

    /**
     * Text form of legal_form, taken from LegalForm.toString() when the builder's legalForm is
     * called; no other path sets it.
     */
    private String legal_entity_type;
    private LegalForm legal_form;
    private String tin,legal_name,trade_name,first_name_last_name,client_email,client_phone,legal_address;

    private AcquiringRequestData(Builder builder) {
        this.legal_entity_type = builder.legal_entity_type;
        this.legal_form = builder.legal_form;
        this.tin = builder.tin;
        this.legal_name = builder.legal_name;
        this.trade_name = builder.trade_name;
        this.first_name_last_name = builder.first_name_last_name;
        this.client_email = builder.client_email;
        this.client_phone = builder.client_phone;
        this.legal_address = builder.legal_address;
    }

    public String getTin() {
        return tin;
    }

    public LegalForm getLegalForm() {
        return legal_form;
    }

    public static final class Builder {
        private String legal_entity_type;
        private LegalForm legal_form;
        private String tin;
        private String legal_name;
        private String trade_name;
        private String first_name_last_name;
        private String client_email;
        private String client_phone;
        private String legal_address;

        // also sets the entity type from the legal form
        public Builder legalForm(LegalForm val) {
            legal_form = val;
            // val must be non-null, since toString is called on it here; a null form throws
            // NullPointerException.
            legal_entity_type = val.toString();
            return this;
        }

        public Builder tin(String val) {
            tin = val;
            return this;
        }

        public Builder legalName(String val) {
            legal_name = val;
            return this;
        }

        public Builder tradeName(String val) {
            trade_name = val;
            return this;
        }

        public Builder firstNameLastName(String val) {
            first_name_last_name = val;
            return this;
        }

        public Builder clientEmail(String val) {
            client_email = val;
            return this;
        }

        public Builder clientPhone(String val) {
            client_phone = val;
            return this;
        }

        public Builder legalAddress(String val) {
            legal_address = val;
            return this;
        }

        /**
         * No checks are made, so any setter that was never called leaves its field null.
         */
        public AcquiringRequestData build() {
            return new AcquiringRequestData(this);
        }
    }
}
