/*
 * Fiscal data for a bill: code, name, serial number, session, check and document numbers, date and
 * two fiscal strings. It is built with its Builder, whose private constructor copies each value
 * and passes the two fiscal strings through their setters. Getters return those two strings as ""
 * when null, and return other fields as stored. The inherited isNull treats a zero check or
 * document number, or an empty name, as missing data.
 */
package com.solrelor.register.components.objects.bill.version0;

import com.solrelor.register.components.objects.bill.BaseExDataFiscalDataTO;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

public class ExtDataFiscalDataTO extends BaseExDataFiscalDataTO {
    protected String code;
    protected String name;
    protected String serial_number;
    /**
     * The int counters start at 0 when not set, and isNull reads a zero check or document number
     * as missing data.
     */
    protected int session;
    protected int check_number;
    protected int doc_number;
    protected String date;
    protected String fiscal_attribute;
    protected String fiscal_document;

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

    @Override
    public String getDate() {
        return date;
    }

    /**
     * Null becomes "" on read only; the field itself may still hold null.
     */
    @Override
    public String getFiscal_attribute() {
        return fiscal_attribute == null ? "" : fiscal_attribute;
    }

    /**
     * Accepts null; the getter, not this setter, turns it into "".
     */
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

    /**
     * The two fiscal strings go through their setters, while the other fields are assigned
     * straight from the builder.
     */
    private ExtDataFiscalDataTO(Builder builder) {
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
         * Integer overloads unbox into the int field, so passing a null Integer throws
         * NullPointerException rather than leaving 0.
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

        /**
         * With both date(String) and date(Date) present, a bare date(null) call is ambiguous and
         * will not compile; the argument needs a typed variable or a cast.
         */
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
         * Formats the Date with ServerTimeUtil.convertDateTime, so the stored string takes that
         * helper's form.
         */
        public Builder date(Date val) {
            date = ServerTimeUtil.convertDateTime(val);
            return this;
        }

        public ExtDataFiscalDataTO build() {
            return new ExtDataFiscalDataTO(this);
        }
    }
}
