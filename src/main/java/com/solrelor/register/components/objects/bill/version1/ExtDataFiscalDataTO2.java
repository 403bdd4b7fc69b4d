/*
 * Holds the fiscal details of a bill: device model code, name and serial number, session, check
 * and document numbers, date, and two fiscal text values. Gson @SerializedName annotations map
 * these fields to their JSON keys. Instances come either from the nested Builder, through the
 * private constructor, or from the package-private constructor that takes boxed numbers and a
 * Date. Either path can turn a Date into the stored string with ServerTimeUtil.convertDateTime.
 * The only public setters are those for fiscal_attribute and fiscal_document.
 */
package com.solrelor.register.components.objects.bill.version1;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.bill.BaseExDataFiscalDataTO;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

public class ExtDataFiscalDataTO2 extends BaseExDataFiscalDataTO {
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
     * Copies the builder's values, so anything never set stays null for strings and 0 for the
     * numbers. The two fiscal strings go through their setters, which store the value as given.
     */
    private ExtDataFiscalDataTO2(Builder builder) {
        code = builder.code;
        name = builder.name;
        serial_number = builder.serial_number;
        session = builder.session;
        check_number = builder.check_number;
        doc_number = builder.doc_number;
        date = builder.date;
        setFiscal_attribute(builder.fiscal_attribute);
        setFiscal_document(builder.fiscal_document);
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

    /**
     * Null is reported as an empty string, so callers can print or concatenate without a null
     * check. getFiscal_document does the same, while the other getters return null when unset.
     */
    public String getFiscal_attribute() {
        return fiscal_attribute == null ? "" : fiscal_attribute;
    }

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
     * The Integer arguments are unboxed into int fields, so a null session, checkNumber or
     * docNumber throws NullPointerException. fiscal_attribute and fiscal_document stay null here
     * and read back as empty strings.
     */
    ExtDataFiscalDataTO2(String code, String name, String serialNumber, Integer session,
                         Integer checkNumber, Integer docNumber, Date docDateTime) {
        super();
        this.code = code;
        this.name = name;
        this.serial_number = serialNumber;
        check_number = checkNumber;
        doc_number = docNumber;
        date = ServerTimeUtil.convertDateTime(docDateTime);
        this.session = session;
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
         * These boxed overloads sit beside the int ones. Passing null to any of them throws
         * NullPointerException on unboxing rather than storing 0.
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
         * Both date overloads write the same field, so whichever is called last wins. This one
         * converts the Date with ServerTimeUtil.convertDateTime, while date(String) stores the
         * text unchanged.
         */
        public Builder date(Date val) {
            date = ServerTimeUtil.convertDateTime(val);
            return this;
        }

        public ExtDataFiscalDataTO2 build() {
            return new ExtDataFiscalDataTO2(this);
        }
    }
}
