/*
 * Company record holding identification, contact, address and banking text fields. Instances come
 * from Builder: callers chain its setters, then build() passes the builder to the private
 * constructor, which copies each value through the public setters. Those setters stay public, so a
 * built object can still be changed afterwards. Four getters pass their field through
 * Util.notEmptyString, and the rest return the field as stored.
 */
package com.solrelor.register.components.objects.account;

import com.privevex.common.util.Util;

/**
 * No equals, hashCode or toString is overridden, so two instances with identical fields are still
 * unequal under equals.
 */
public class CompanyTO {

    /**
     * Defaults to 0 when the builder never calls id(); the String fields below stay null unless
     * set.
     */
    protected int id;
    /**
     * time and date are kept as plain Strings, with no parsing or format check anywhere in this
     * class.
     */
    protected String time;
    protected String date;
    protected String fax;
    protected String company_name;
    protected String phone;
    protected String company_address;
    protected String company_address_fact;
    protected String company_name_official;
    /**
     * Written by setVat_number and Builder.vat_number but read back only through getINN; there is
     * no getVat_number.
     */
    protected String vat_number;
    protected String company_type_id;
    protected String swift;
    protected String bank;
    protected String description;
    protected String ceo_name;
    protected String accountant_name;
    protected String city;
    protected String corr_account;
    /**
     * kpp, ogrn, corr_account and account_number are stored and returned exactly as given, with no
     * formatting or length checks.
     */
    protected String kpp;
    protected String ogrn;
    protected String account_number;

    /**
     * Use {@link Builder} to create the object
     */
    private CompanyTO(Builder builder) {
        // Copies each builder field in turn. Every value is a primitive or an immutable String, so
        // later changes to the builder do not reach this object.
        setId(builder.id);
        setTime(builder.time);
        setDate(builder.date);
        setFax(builder.fax);
        setCompany_name(builder.company_name);
        setPhone(builder.phone);
        setCompany_address(builder.company_address);
        setCompany_address_fact(builder.company_address_fact);
        setCompany_name_official(builder.company_name_official);
        setVat_number(builder.vat_number);
        setCompany_type_id(builder.company_type_id);
        setSwift(builder.swift);
        setBank(builder.bank);
        setDescription(builder.description);
        setCeo_name(builder.ceo_name);
        setAccountant_name(builder.accountant_name);
        setCity(builder.city);
        setCorr_account(builder.corr_account);
        setKpp(builder.kpp);
        setOgrn(builder.ogrn);
        setAccount_number((builder.account_number));
    }

    public int getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getFax() {
        return fax;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getCompany_address() {
        // Unlike the plain getters, this one and the next three return Util.notEmptyString of the
        // field rather than the raw value, so their null handling follows that helper.
        return Util.notEmptyString(company_address);
    }

    public String getCompany_address_fact() {
        return Util.notEmptyString(company_address_fact);
    }

    public String getCompany_name_official() {
        return Util.notEmptyString(company_name_official);
    }

    public String getINN() {
        // Named INN but backed by vat_number, so a value passed to Builder.vat_number is read back
        // here through getINN().
        return Util.notEmptyString(vat_number);
    }

    /**
     * From here on, getters return the stored field directly, including null when it was never
     * set.
     */
    public String getCompany_type_id() {
        return company_type_id;
    }

    public String getSwift() {
        return swift;
    }

    public String getBank() {
        return bank;
    }

    public String getDescription() {
        return description;
    }

    public String getCeo_name() {
        return ceo_name;
    }

    public String getAccountant_name() {
        return accountant_name;
    }

    public String getCity() {
        return city;
    }

    public String getCorr_account() {
        return corr_account;
    }

    public String getKpp() {
        return kpp;
    }

    public String getOgrn() {
        return ogrn;
    }

    public String getAccount_number() {
        return account_number;
    }

    /**
     * Setters overwrite the field without checks. The constructor also relies on them, so any
     * logic added to a setter also runs during build().
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setCompany_address_fact(String company_address_fact) {
        this.company_address_fact = company_address_fact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public void setCompany_name_official(String company_name_official) {
        this.company_name_official = company_name_official;
    }

    public void setVat_number(String vat_number) {
        this.vat_number = vat_number;
    }

    public void setCompany_type_id(String company_type_id) {
        this.company_type_id = company_type_id;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCeo_name(String ceo_name) {
        this.ceo_name = ceo_name;
    }

    public void setAccountant_name(String accountant_name) {
        this.accountant_name = accountant_name;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCorr_account(String corr_account) {
        this.corr_account = corr_account;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

    public void setAccount_number(String account_number) {
        this.account_number = account_number;
    }

    /**
     * Use to create {@link CompanyTO} object
     */
    public static final class Builder {
        /**
         * Mirrors each CompanyTO field under the same name. Unset fields keep Java defaults, 0 for
         * id and null for strings, and are copied that way.
         */
        private int id;
        private String time;
        private String date;
        private String fax;
        private String company_name;
        private String phone;
        private String company_address;
        private String company_address_fact;
        private String company_name_official;
        private String vat_number;
        private String company_type_id;
        private String swift;
        private String bank;
        private String description;
        private String ceo_name;
        private String accountant_name;
        private String city;
        private String corr_account;
        private String kpp;
        private String ogrn;
        private String account_number;

        /**
         * Public no-argument constructor with nothing required up front, so build() may produce an
         * object whose fields are all at their defaults.
         */
        public Builder() {
        }

        /**
         * Each builder method stores its value and returns this for chaining, e.g. new
         * Builder().id(5).company_name("A").build(). Calling the same method twice keeps the last
         * value.
         */
        public Builder id(int val) {
            id = val;
            return this;
        }

        public Builder time(String val) {
            time = val;
            return this;
        }

        public Builder date(String val) {
            date = val;
            return this;
        }

        public Builder fax(String val) {
            fax = val;
            return this;
        }

        public Builder company_name(String val) {
            company_name = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder company_address(String val) {
            company_address = val;
            return this;
        }

        public Builder company_address_fact(String val) {
            company_address_fact = val;
            return this;
        }

        public Builder company_name_official(String val) {
            company_name_official = val;
            return this;
        }

        /**
         * Feeds the field that CompanyTO exposes through getINN.
         */
        public Builder vat_number(String val) {
            vat_number = val;
            return this;
        }

        public Builder company_type_id(String val) {
            company_type_id = val;
            return this;
        }

        public Builder swift(String val) {
            swift = val;
            return this;
        }

        public Builder bank(String val) {
            bank = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder ceo_name(String val) {
            ceo_name = val;
            return this;
        }

        public Builder accountant_name(String val) {
            accountant_name = val;
            return this;
        }

        public Builder city(String val) {
            city = val;
            return this;
        }

        public Builder corr_account(String val) {
            corr_account = val;
            return this;
        }

        public Builder kpp(String val) {
            kpp = val;
            return this;
        }

        public Builder ogrn(String val) {
            ogrn = val;
            return this;
        }

        public Builder account_number(String val) {
            account_number = val;
            return this;
        }

        /**
         * Each call creates a fresh CompanyTO from the current builder state, so one builder can
         * produce several objects, and later builder changes leave earlier results untouched.
         */
        public CompanyTO build() {
            return new CompanyTO(this);
        }
    }
}
