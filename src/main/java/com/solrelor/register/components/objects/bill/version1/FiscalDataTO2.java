/*
 * Holds a bill's fiscal record: device model code, name and serial number, session, check and
 * document numbers, fiscal date, attribute and document strings, storage and registration numbers,
 * and a nullable shift hash. Gson's SerializedName annotations set the JSON keys for the device
 * and number fields, so those keys stay fixed if the fields are renamed. The nested Builder
 * gathers the values, and build copies them once into the private constructor. The getters then
 * serve the BaseFiscalDataTO contract: four of the string getters turn null into an empty string,
 * while the rest return the field as stored.
 */
package com.solrelor.register.components.objects.bill.version1;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.bill.BaseFiscalDataTO;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

public class FiscalDataTO2 extends BaseFiscalDataTO {

    @SerializedName("device_model_code")
    protected String code;
    @SerializedName("device_model_name")
    protected String name;
    @SerializedName("device_model_serial_number")
    protected String serial_number;
    protected int session;
    @SerializedName("fiscal_check_number")
    protected int check_number;
    @SerializedName("fiscal_doc_number")
    protected int doc_number;
    @SerializedName("fiscal_date")
    protected String date;
    protected String fiscal_attribute;
    protected String fiscal_document;
    /**
     * Boxed so it can be null. getShiftHash returns it unchanged, so callers must handle a missing
     * hash.
     */
    protected Long shift_hash;

    protected String fiscal_storage_number;
    protected String kkt_registration_number;

    /**
     * Copies all builder values. The attribute and document strings go through their public
     * setters, and the other fields are assigned directly.
     */
    private FiscalDataTO2(Builder builder) {
        code = builder.code;
        name = builder.name;
        serial_number = builder.serial_number;
        session = builder.session;
        check_number = builder.check_number;
        doc_number = builder.doc_number;
        date = builder.date;
        setFiscal_attribute(builder.fiscal_attribute);
        setFiscal_document(builder.fiscal_document);
        fiscal_storage_number = builder.fiscal_storage_number;
        kkt_registration_number = builder.kkt_registration_number;
        this.shift_hash = builder.shift_hash;
    }

    @Override
    public Long getShiftHash() {
        return shift_hash;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getSerial_number() {
        return serial_number;
    }

    @Override
    public int getSession() {
        return session;
    }

    @Override
    public int getCheck_number() {
        return check_number;
    }

    @Override
    public int getDoc_number() {
        return doc_number;
    }

    /**
     * Returns the stored text as is, which is null when neither date overload was called.
     */
    @Override
    public String getDate() {
        return date;
    }

    @Override
    public String getFiscal_attribute() {
        return fiscal_attribute == null ? "" : fiscal_attribute;
    }

    public void setFiscal_attribute(String fiscal_attribute) {
        this.fiscal_attribute = fiscal_attribute;
    }

    @Override
    public String getFiscal_document() {
        return fiscal_document == null ? "" : fiscal_document;
    }

    public void setFiscal_document(String fiscal_document) {
        this.fiscal_document = fiscal_document;
    }

    @Override
    public String getFiscalStorageNumber() {
        return fiscal_storage_number == null ? "" : fiscal_storage_number;
    }

    @Override
    public String getKktRegistrationNumber() {
        return kkt_registration_number == null ? "" : kkt_registration_number;
    }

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
        private Long shift_hash;

        protected String fiscal_storage_number;
        private String kkt_registration_number;

        public Builder() {
        }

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
         * Unboxes into the int field, so a null argument throws NullPointerException. check_number
         * has no Integer overload.
         */
        public Builder session(Integer val) {
            session = val;
            return this;
        }

        /**
         * Follows the same unboxing rule as session(Integer): null throws. Between the int and
         * Integer overloads, the later call wins.
         */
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

        public Builder fiscal_storage_number(String fiscal_storage_number) {
            this.fiscal_storage_number = fiscal_storage_number;
            return this;
        }

        public Builder kkt_registration_number(String kkt_registration_number) {
            this.kkt_registration_number = kkt_registration_number;
            return this;
        }

        public Builder shift_hash(Long val) {
            shift_hash = val;
            return this;
        }

        /**
         * Formats the Date through ServerTimeUtil.convertDateTime into the same field the String
         * overload sets, so only the last date call counts.
         */
        public Builder date(Date val) {
            date = ServerTimeUtil.convertDateTime(val);
            return this;
        }

        /**
         * Fields that were never set keep their defaults: null for the strings and shift_hash, and
         * 0 for the session, check and document numbers.
         */
        public FiscalDataTO2 build() {
            return new FiscalDataTO2(this);
        }
    }
}
