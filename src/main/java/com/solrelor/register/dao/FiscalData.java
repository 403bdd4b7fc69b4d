/*
 * Holds one fiscal document record, with its fiscal storage, register, company, cashier and fiscal
 * data operator details, and stores it as a row of the FISCAL_DATA table through FiscalDataDao. An
 * instance is made by the full constructor when a row is read, by the key-only or empty
 * constructor followed by setters, or by the nested Builder, whose values the private constructor
 * copies in through the setters. The insertOrReplace, delete and update methods hand the instance
 * to the static helper FiscalCollection.mDaoHelper, which must be assigned before any of them
 * runs. The equals and hashCode methods cover the same 18 fields and dereference every String
 * among them, so those Strings must be non-null. date_long, shift_hash, fiscal_storage_number and
 * kkt_registration_number are not part of equality.
 */
package com.solrelor.register.dao;

import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

public class FiscalData {

    /**
     * Pattern for the date text in SimpleDateFormat style; a value in this shape is always 19
     * characters long (10 for the date part, 1 space, 8 for the time part).
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Primary key of the FISCAL_DATA row. FiscalDataDao binds it first, reads it from column
     * offset 0, and writes the insert row id back into it.
     */
    private long document_hash;

    //Код ТО
    private String code;

    //Имя ТО
    private String name;

    //Серийный номер ФН
    private String serial_number;

    //Номер чека
    private int check_number;

    //Номер смены
    private int session;

    //Дата фискального документа
    private String date;

    //Дата фискального документа в миллисекундах
    private long date_long;

    //Номер фискального документа
    private int doc_number;

    //Фискальный признак документа
    private String fiscal_attribute;

    //Фискальный документ
    private String fiscal_document;

    //Заводской номер фискального накопителя
    private String fiscal_storage_number;

    //Регистрационный номер ККТ
    private String kkt_registration_number;

    //Уникальный идентификатор смены
    private long shift_hash;

    //Название компании
    private String company_name;

    //Адрес компании
    private String company_address;

    //Место оплаты
    private String payment_place;

    //Код(ТИН) компании
    private long company_tin;

    //ТИН кассира
    private String cashier_tin;

    //Код(ТИН) ОФД
    private String ofd_tin;

    //Имя оператора фискальных данных (ОФД)
    private String ofd_name;

    //URL сервиса
    private String ofd_url;

    /**
     * Leaves every field at its default: 0 for numbers and null for Strings. Any String not set
     * afterwards stays null, which the NOT NULL columns and equals/hashCode cannot accept.
     */
    public FiscalData() {
    }

    /**
     * Sets only the key. All other fields keep their defaults until their setters are called.
     */
    public FiscalData(long document_hash) {
        this.document_hash = document_hash;
    }

    /**
     * Parameters come in the same order as the table columns and the Properties ordinals.
     * FiscalDataDao.readEntity fills them straight from a cursor, so adding or reordering a
     * parameter means changing that call as well.
     */
    public FiscalData(
            long document_hash,
            String code,
            String name,
            String serial_number,
            int check_number,
            int session,
            String date,
            long date_long,
            int doc_number,
            String fiscal_attribute,
            String fiscal_document,
            String fiscal_storage_number,
            String kkt_registration_number,
            long shift_hash,
            String company_name,
            String company_address,
            String payment_place,
            long company_tin,
            String cashier_tin,
            String ofd_tin,
            String ofd_name,
            String ofd_url
    ) {
        this.document_hash = document_hash;
        this.code = code;
        this.name = name;
        this.serial_number = serial_number;
        this.check_number = check_number;
        this.session = session;
        this.date = date;
        this.date_long = date_long;
        this.doc_number = doc_number;
        this.fiscal_attribute = fiscal_attribute;
        this.fiscal_document = fiscal_document;
        this.fiscal_storage_number = fiscal_storage_number;
        this.kkt_registration_number = kkt_registration_number;
        this.shift_hash = shift_hash;
        this.company_name = company_name;
        this.company_address = company_address;
        this.payment_place = payment_place;
        this.company_tin = company_tin;
        this.cashier_tin = cashier_tin;
        this.ofd_tin = ofd_tin;
        this.ofd_name = ofd_name;
        this.ofd_url = ofd_url;
    }

    /**
     * Collects values one call at a time and returns itself from each setter so calls can be
     * chained. build() then passes the whole builder to the private constructor. Fields that are
     * never set stay 0 or null, just as with the empty constructor.
     */
    public static final class Builder {
        private long document_hash;
        private String code;
        private String name;
        private String serial_number;
        private int check_number;
        private int session;
        private String date;
        private long date_long;
        private int doc_number;
        private String fiscal_attribute;
        private String fiscal_document;
        private String fiscal_storage_number;
        private String kkt_registration_number;
        private long shift_hash;
        /**
         * The company, cashier and fiscal data operator fields here use camelCase names. The
         * private constructor maps each of them to the matching snake_case entity field.
         */
        private String companyName;
        private String companyAddress;
        private String paymentPlace;
        private long companyTin;
        private String cashierTin;
        private String ofdTin;
        private String ofdName;
        private String ofdUrl;


        public Builder() {
        }

        public FiscalData.Builder document_hash(long val) {
            document_hash = val;
            return this;
        }

        public FiscalData.Builder code(String val) {
            code = val;
            return this;
        }

        public FiscalData.Builder name(String val) {
            name = val;
            return this;
        }

        public FiscalData.Builder serial_number(String val) {
            serial_number = val;
            return this;
        }

        public FiscalData.Builder check_number(int val) {
            check_number = val;
            return this;
        }

        public FiscalData.Builder session(int val) {
            session = val;
            return this;
        }

        public FiscalData.Builder date(String val) {
            date = val;
            return this;
        }

        public FiscalData.Builder date_long(long val) {
            date_long = val;
            return this;
        }

        public FiscalData.Builder doc_number(int val) {
            doc_number = val;
            return this;
        }

        public FiscalData.Builder fiscal_attribute(String val) {
            fiscal_attribute = val;
            return this;
        }

        public FiscalData.Builder fiscal_document(String val) {
            fiscal_document = val;
            return this;
        }

        public FiscalData.Builder fiscal_storage_number(String val) {
            fiscal_storage_number = val;
            return this;
        }

        public FiscalData.Builder kkt_registration_number(String val) {
            kkt_registration_number = val;
            return this;
        }

        public FiscalData.Builder shift_hash(long val) {
            shift_hash = val;
            return this;
        }

        public FiscalData.Builder companyName(String val) {
            companyName = val;
            return this;
        }

        public FiscalData.Builder companyAddress(String val) {
            companyAddress = val;
            return this;
        }

        public FiscalData.Builder paymentPlace(String val) {
            paymentPlace = val;
            return this;
        }

        /**
         * The name differs from the field it sets. The value goes into companyTin and ends up in
         * company_tin through setCompany_tin in the private constructor.
         */
        public FiscalData.Builder companyRegistrationTin(long val) {
            companyTin = val;
            return this;
        }

        public FiscalData.Builder cashierTin(String val) {
            // This and the next three setters pass the value through Util.notEmptyString before
            // storing it. All other builder setters store the value exactly as given.
            cashierTin = Util.notEmptyString(val);
            return this;
        }

        public FiscalData.Builder ofdTin(String val) {
            ofdTin = Util.notEmptyString(val);
            return this;
        }

        public FiscalData.Builder ofdName(String val) {
            ofdName = Util.notEmptyString(val);
            return this;
        }

        public FiscalData.Builder ofdUrl(String val) {
            ofdUrl = Util.notEmptyString(val);
            return this;
        }

        /**
         * Each call creates a new FiscalData from the builder's current values. The builder can
         * therefore be reused, or changed and built again.
         */
        public FiscalData build() {
            return new FiscalData(this);
        }
    }

    public long getDocument_hash() {
        return document_hash;
    }

    public void setDocument_hash(long document_hash) {
        this.document_hash = document_hash;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSerial_number() {
        return serial_number;
    }

    public void setSerial_number(String serial_number) {
        this.serial_number = serial_number;
    }

    public int getCheck_number() {
        return check_number;
    }

    public void setCheck_number(int check_number) {
        this.check_number = check_number;
    }

    public int getSession() {
        return session;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getDate_long() {
        return date_long;
    }

    public void setDate_long(long date_long) {
        this.date_long = date_long;
    }

    public int getDoc_number() {
        return doc_number;
    }

    public void setDoc_number(int doc_number) {
        this.doc_number = doc_number;
    }

    public String getFiscal_attribute() {
        return fiscal_attribute;
    }

    public void setFiscal_attribute(String fiscal_attribute) {
        this.fiscal_attribute = fiscal_attribute;
    }

    public String getFiscal_document() {
        return fiscal_document;
    }

    public void setFiscal_document(String fiscal_document) {
        this.fiscal_document = fiscal_document;
    }

    public String getFiscal_storage_number() {
        return fiscal_storage_number;
    }

    public void setFiscal_storage_number(String fiscal_storage_number) {
        this.fiscal_storage_number = fiscal_storage_number;
    }

    public String getKkt_registration_number() {
        return kkt_registration_number;
    }

    public void setKkt_registration_number(String kkt_registration_number) {
        this.kkt_registration_number = kkt_registration_number;
    }

    public long getShift_hash() {
        return shift_hash;
    }

    public void setShift_hash(long shift_hash) {
        this.shift_hash = shift_hash;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getPayment_place() {
        return payment_place;
    }

    public void setPayment_place(String payment_place) {
        this.payment_place = payment_place;
    }

    public long getCompany_tin() {
        return company_tin;
    }

    public void setCompany_tin(long company_tin) {
        this.company_tin = company_tin;
    }

    public String getCashier_tin() {
        return cashier_tin;
    }

    public void setCashier_tin(String cashier_tin) {
        this.cashier_tin = cashier_tin;
    }

    public String getOfd_tin() {
        return ofd_tin;
    }

    public void setOfd_tin(String ofd_tin) {
        this.ofd_tin = ofd_tin;
    }

    public String getOfd_name() {
        return ofd_name;
    }

    public void setOfd_name(String ofd_name) {
        this.ofd_name = ofd_name;
    }

    public String getOfd_url() {
        return ofd_url;
    }

    public void setOfd_url(String ofd_url) {
        this.ofd_url = ofd_url;
    }

    /**
     * Delegates to the shared static helper in FiscalCollection. That helper must already be
     * assigned, or this call and the two below throw NullPointerException.
     */
    public void insertOrReplace() {
        FiscalCollection.mDaoHelper.insertOrReplace(this);
    }

    public void delete() {
        FiscalCollection.mDaoHelper.delete(this);
    }

    public void update() {
        FiscalCollection.mDaoHelper.update(this);
    }

    /**
     * Copies each builder value through the public setters. The order of the copies has no effect
     * because the setters do nothing but assign.
     */
    private FiscalData(FiscalData.Builder builder){
        this.setDocument_hash(builder.document_hash);
        this.setCode(builder.code);
        this.setName(builder.name);
        this.setSerial_number(builder.serial_number);
        this.setCheck_number(builder.check_number);
        this.setSession(builder.session);
        this.setDate(builder.date);
        this.setDate_long(builder.date_long);
        this.setDoc_number(builder.doc_number);
        this.setFiscal_attribute(builder.fiscal_attribute);
        this.setFiscal_document(builder.fiscal_document);
        this.setFiscal_storage_number(builder.fiscal_storage_number);
        this.setKkt_registration_number(builder.kkt_registration_number);
        this.setShift_hash(builder.shift_hash);
        this.setCompany_address(builder.companyAddress);
        this.setCompany_name(builder.companyName);
        this.setPayment_place(builder.paymentPlace);
        this.setCompany_tin(builder.companyTin);
        this.setCashier_tin(builder.cashierTin);
        this.setOfd_tin(builder.ofdTin);
        this.setOfd_name(builder.ofdName);
        this.setOfd_url(builder.ofdUrl);
    };

    @Override
    public boolean equals(Object obj) {
        // Same reference means equal, so none of the field comparisons below are needed.
        if (this == obj) return true;
        // Comparing exact classes means an instance of a subclass is never equal to a plain
        // FiscalData, even when every field matches.
        if (obj == null || getClass() != obj.getClass()) return false;
        FiscalData that = (FiscalData) obj;
        // The primitive fields are compared first because they are cheap, and any one mismatch
        // ends the check early.
        if (this.document_hash != that.document_hash) return false;
        if (this.check_number != that.check_number) return false;
        if (this.session != that.session) return false;
        if (this.doc_number != that.doc_number) return false;
        // From here on, each String comparison calls equals on this object's field. A null field
        // here throws NullPointerException instead of returning false.
        if (!code.equals(that.code)) return false;
        if (!name.equals(that.name)) return false;
        if (!serial_number.equals(that.serial_number)) return false;
        if (!date.equals(that.date)) return false;
        if (!fiscal_attribute.equals(that.fiscal_attribute)) return false;
        if (!company_address.equals(that.company_address)) return false;
        if (!company_name.equals(that.company_name)) return false;
        if (!payment_place.equals(that.payment_place)) return false;
        // company_tin is a long, so it is compared with != rather than equals.
        if (this.company_tin != that.company_tin) return false;
        if (!cashier_tin.equals(that.cashier_tin)) return false;
        if (!ofd_tin.equals(that.ofd_tin)) return false;
        if (!ofd_name.equals(that.ofd_name)) return false;
        if (!ofd_url.equals(that.ofd_url)) return false;
        return fiscal_document.equals(that.fiscal_document);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit key into an int by XOR-ing its high half onto its low half, the same
        // way Long.hashCode does. For example, for 0x1_00000002, shifting right by 32 gives 1, the
        // XOR gives 0x1_00000003, and the cast keeps 3.
        int result = (int) (document_hash ^ (document_hash >>> 32));
        // Each step multiplies the running hash by 31 and adds the next field's hash. The fields
        // are the same set that equals compares, so any two equal objects get the same hash. A
        // field added to one method has to be added to the other.
        result = 31 * result + code.hashCode();
        result = 31 * result + name.hashCode();
        result = 31 * result + serial_number.hashCode();
        result = 31 * result + check_number;
        result = 31 * result + session;
        result = 31 * result + date.hashCode();
        result = 31 * result + doc_number;
        result = 31 * result + fiscal_attribute.hashCode();
        result = 31 * result + fiscal_document.hashCode();
        result = 31 * result + company_address.hashCode();
        result = 31 * result + company_name.hashCode();
        result = 31 * result + payment_place.hashCode();
        // company_tin is folded the same way as document_hash before it is mixed in.
        result = 31 * result + (int) (company_tin ^ (company_tin >>> 32));
        result = 31 * result + cashier_tin.hashCode();
        result = 31 * result + ofd_tin.hashCode();
        result = 31 * result + ofd_name.hashCode();
        result = 31 * result + ofd_url.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Builds the text through ObjectAnalyzer rather than listing the fields by hand here.
        return new ObjectAnalyzer().toString(this);
    }
}
