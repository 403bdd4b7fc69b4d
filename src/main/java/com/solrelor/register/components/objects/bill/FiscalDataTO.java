/*
 * Holds the fiscal details of one receipt, in a form that Gson maps to and from JSON. These are
 * the device model code, name and serial, the check and document numbers and fiscal date, the
 * fiscal document and attribute strings, the storage and registration numbers, the shift number
 * and hash, and the company, cashier and OFD details. An object is made by filling a Builder
 * through chained setters and calling build(), which passes the builder to the constructor to copy
 * each value across. Some getters return an empty string or a shift-hash placeholder in place of
 * null, while the rest return the stored value unchanged. isNull treats the object as empty when
 * neither fiscal string is set.
 */
package com.solrelor.register.components.objects.bill;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.utils.ServerTimeUtil;

import java.util.Date;

public final class FiscalDataTO {

    //Модель ПТК
    @SerializedName("device_model_code")
    private String code;
    //Название модели ПТК
    @SerializedName("device_model_name")
    private String name;
    //Серийный номер ККТ
    @SerializedName("device_model_serial_number")
    private String serial_number;
    /**
     * Unlike session and doc_number, the builder offers only an int setter for this field, and it
     * stays 0 when never set.
     */
    @SerializedName("fiscal_check_number")
    private int check_number;
    //Номер документа
    @SerializedName("fiscal_doc_number")
    private int doc_number;
    //Дата и время фискальной операции
    @SerializedName("fiscal_date")
    private String date;
    //ФПД документа
    private String fiscal_document;
    // Фискальный признак документа
    private String fiscal_attribute;
    //Номер фискального накопителя (ФН)
    private String fiscal_storage_number;
    //Регистрационный номер ККТ
    private String kkt_registration_number;
    private int session;
    //Hash смены
    private Long shift_hash;

    //Название организации
    @SerializedName("company_name")
    private String companyName;
    //Адрес
    @SerializedName("company_address")
    private String companyAddress;
    //Место расчетов
    @SerializedName("payment_place")
    private String paymentPlace;
    //ИНН организации
    @SerializedName("company_tin")
    private long companyTin;
    //ИНН кассира
    @SerializedName("cashier_tin")
    private String cashierTin;
    //ИНН ОФД
    @SerializedName("ofd_tin")
    private String ofdTin;
    //Название ОФД
    @SerializedName("ofd_name")
    private String ofdName;
    //URL сервера ОФД
    @SerializedName("ofd_url")
    private String ofdUrl;


    /**
     * Copies each builder value once, so later changes to the builder do not reach this object.
     * The fiscal attribute and document go through their public setters, which makes those setters
     * the only path that writes the two fields, both here and later. A null builder throws
     * NullPointerException at the first read.
     */
    public FiscalDataTO(Builder builder) {
        this.code = builder.code;
        this.name = builder.name;
        this.serial_number = builder.serial_number;
        this.session = builder.session;
        this.check_number = builder.check_number;
        this.doc_number = builder.doc_number;
        this.date = builder.date;
        setFiscal_attribute(builder.fiscal_attribute);
        setFiscal_document(builder.fiscal_document);
        this.fiscal_storage_number = builder.fiscal_storage_number;
        this.kkt_registration_number = builder.kkt_registration_number;
        this.shift_hash = builder.shift_hash;

        this.companyName = builder.companyName;
        this.companyAddress = builder.companyAddress;
        this.paymentPlace = builder.paymentPlace;
        this.companyTin = builder.companyTin;
        this.cashierTin = builder.cashierTin;
        this.ofdTin = builder.ofdTin;
        this.ofdName = builder.ofdName;
        this.ofdUrl = builder.ofdUrl;


    }


    /**
     * Returns Shifts.SHIFT_HASH_ABSENT when no hash was supplied, so callers never get null here.
     * getShift_hash below returns the raw value, null included.
     */
    public Long getShiftHash() {
        return shift_hash == null ? Shifts.SHIFT_HASH_ABSENT : shift_hash;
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
     * Null becomes "", so isNull and callers treat an unset attribute and an empty one alike.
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
     * Like the two fiscal getters, this and getKktRegistrationNumber map null to "". The company,
     * cashier and OFD getters below do not, and return null when the builder never set the value.
     */
    public String getFiscalStorageNumber() {
        return fiscal_storage_number == null ? "" : fiscal_storage_number;
    }

    public String getKktRegistrationNumber() {
        return kkt_registration_number == null ? "" : kkt_registration_number;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * Raw counterpart of getShiftHash: it returns null when no hash was supplied.
     */
    public Long getShift_hash() {
        return shift_hash;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getPaymentPlace() {
        return paymentPlace;
    }

    /**
     * companyTin is a primitive long, so an unset value reads as 0 rather than null.
     */
    public long getCompanyTin() {
        return companyTin;
    }

    public String getCashierTin() {
        return cashierTin;
    }

    public String getOfdTin() {
        return ofdTin;
    }

    public String getOfdName() {
        return ofdName;
    }

    public String getOfdUrl() {
        return ofdUrl;
    }

    /**
     * True only when both the fiscal attribute and the fiscal document are null or empty, and one
     * non-empty value makes it false. For example, attribute "" with document null gives true,
     * while attribute "" with document "1" gives false.
     */
    public boolean isNull(){
        return TextUtils.isEmpty(getFiscal_attribute()) && TextUtils.isEmpty(getFiscal_document());
    }

    /**
     * A mutable staging object in which each setter overwrites its field and returns the same
     * builder, so calls chain. build() can be called more than once, and each call makes a new
     * FiscalDataTO from the current values.
     */
    public static final class Builder {

        private String code;
        private String name;
        private String serial_number;
        private int session;
        private int check_number;
        private int doc_number;
        private String date;
        private String fiscal_document;
        private String fiscal_attribute;
        protected String fiscal_storage_number;
        private String kkt_registration_number;
        private Long shift_hash;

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

        public Builder code(String val) {
            this.code = val;
            return this;
        }

        public Builder name(String val) {
            this.name = val;
            return this;
        }

        public Builder serial_number(String val) {
            this.serial_number = val;
            return this;
        }

        public Builder session(int val) {
            this.session = val;
            return this;
        }

        public Builder check_number(int val) {
            this.check_number = val;
            return this;
        }

        public Builder doc_number(int val) {
            this.doc_number = val;
            return this;
        }

        /**
         * Unboxes its argument, so passing null throws NullPointerException. The int overload
         * above serves primitive callers.
         */
        public Builder session(Integer val) {
            this.session = val;
            return this;
        }


        /**
         * Unboxes like session(Integer), so null is rejected with NullPointerException.
         */
        public Builder doc_number(Integer val) {
            this.doc_number = val;
            return this;
        }

        /**
         * Stores the text as given, whereas the Date overload below formats its argument through
         * ServerTimeUtil. Whichever of the two is called last decides the stored date.
         */
        public Builder date(String val) {
            this.date = val;
            return this;
        }

        public Builder fiscal_attribute(String val) {
            this.fiscal_attribute = val;
            return this;
        }

        public Builder fiscal_document(String val) {
            this.fiscal_document = val;
            return this;
        }

        public Builder fiscal_storage_number(String val) {
            this.fiscal_storage_number = val;
            return this;
        }

        public Builder kkt_registration_number(String val) {
            this.kkt_registration_number = val;
            return this;
        }

        public Builder shift_hash(Long val) {
            this.shift_hash = val;
            return this;
        }

        /**
         * Converts the Date to text with ServerTimeUtil.convertDateTime before storing it, so the
         * object keeps its date only as a string.
         */
        public Builder date(Date val) {
            this.date = ServerTimeUtil.convertDateTime(val);
            return this;
        }

        public Builder companyName(String val) {
            this.companyName = val;
            return this;
        }

        public Builder companyAddress(String val) {
            this.companyAddress = val;
            return this;
        }

        public Builder paymentPlace(String val) {
            this.paymentPlace = val;
            return this;
        }

        public Builder companyTin(long val) {
            this.companyTin = val;
            return this;
        }

        public Builder cashierTin(String val) {
            this.cashierTin = val;
            return this;
        }

        public Builder ofdTin(String val) {
            this.ofdTin = val;
            return this;
        }

        public Builder ofdName(String val) {
            this.ofdName = val;
            return this;
        }

        public Builder ofdUrl(String val) {
            this.ofdUrl = val;
            return this;
        }

        /**
         * Hands this builder to the public constructor, which copies the current values.
         */
        public FiscalDataTO build() {
            return new FiscalDataTO(this);
        }
    }
}
