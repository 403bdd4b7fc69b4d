/*
 * Version 0 fiscal receipt data, filled once through its Builder and read through the base-class
 * getters. Scheme 0 has no storage number, registration number or shift hash, so those getters
 * return fixed values. Attribute and document text read back as empty strings when null.
 */
package com.solrelor.register.components.objects.bill.version0;

import com.solrelor.register.components.objects.bill.BaseFiscalDataTO;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

public class FiscalDataTO extends BaseFiscalDataTO {



    protected String code;
    protected String name;
    protected String serial_number;
    protected int session;
    protected int check_number;
    protected int doc_number;
    protected String date;
    protected String fiscal_attribute;
    protected String fiscal_document;

    /**
     * Attribute and document go through their setters and are stored as given, null included; only
     * their getters replace null with an empty string.
     */
    private FiscalDataTO(Builder builder) {
        code = builder.code;
        name = builder.name;
        serial_number = builder.serial_number;
        session = builder.session;
        check_number = builder.check_number;
        doc_number = builder.doc_number;
        date = builder.date;
        this.setFiscal_attribute(builder.fiscal_attribute);
        this.setFiscal_document(builder.fiscal_document);
    }


    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public int getSession() {
        return session;
    }

    public int getCheck_number() {
        return check_number;
    }

    public int getDoc_number() {
        return doc_number;
    }

    public String getDate() {
        return date;
    }

    public String getFiscal_attribute() {
        return fiscal_attribute == null ? "" : fiscal_attribute;
    }

    /**
     * Version 0 keeps no such value, so this is always empty; the same holds for the registration
     * number.
     */
    public String getFiscalStorageNumber(){
        return "";
    }

    public String getKktRegistrationNumber() {
        return "";
    }
    /**
     * Always -2 and not computed from the record, so it is the same for every version 0 record.
     */
    public Long getShiftHash(){
        return -2L;
    }
    /**
     * Public setters let the attribute and document change after build(), so instances are not
     * fully immutable.
     */
    public void setFiscal_attribute(String fiscal_attribute) {
        this.fiscal_attribute = fiscal_attribute;
    }

    public String getFiscal_document() {
        return fiscal_document == null ? "" : fiscal_document;
    }

    public void setFiscal_document(String fiscal_document) {
        this.fiscal_document = fiscal_document;
    }

    /**
     * Unset numbers stay 0, which makes isNull() true on the built record, and unset strings stay
     * null.
     */
    public static final class Builder {
        private String code;
        private String name;
        private String serial_number;
        private int session;
        private int check_number;
        private int doc_number;
        private String date;
        private String fiscal_attribute;
        private String fiscal_document;


        public Builder code(String val) {
            code = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder serial_number(String val) {
            serial_number = val;
            return this;
        }

        public Builder session(int val) {
            session = val;
            return this;
        }

        public Builder check_number(int val) {
            check_number = val;
            return this;
        }

        public Builder doc_number(int val) {
            doc_number = val;
            return this;
        }

        /**
         * Boxed overloads unbox on assignment, so a null argument throws NullPointerException here
         * rather than leaving 0.
         */
        public Builder session(Integer val) {
            session = val;
            return this;
        }

        public Builder check_number(Integer val) {
            check_number = val;
            return this;
        }

        public Builder doc_number(Integer val) {
            doc_number = val;
            return this;
        }


        public Builder date(String val) {
            date = val;
            return this;
        }

        public Builder fiscal_attribute(String val) {
            fiscal_attribute = val;
            return this;
        }

        public Builder fiscal_document(String val) {
            fiscal_document = val;
            return this;
        }

        /**
         * Converts through ServerTimeUtil; a later date(String) call replaces the result, because
         * the last call wins.
         */
        public Builder date(Date val) {
            date = ServerTimeUtil.convertDateTime(val);
            return this;
        }

        /**
         * Each build() makes a new record from the current builder values, so one builder can
         * produce several.
         */
        public FiscalDataTO build() {
            return new FiscalDataTO(this);
        }
    }
}
