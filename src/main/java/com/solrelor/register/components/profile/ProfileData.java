/*
 * Holds a company profile as mutable fields and exposes them as strings plus a taxation code.
 * Instances come from direct setters, from the nested Builder, or from getFromAccountStorage,
 * which reads company, taxation code and device address from an AccountStorage and passes them
 * through the Builder. String getters route each stored value through Util.notEmptyString before
 * returning it, while toString prints the raw fields, so the two can show different text for the
 * same object.
 */
package com.solrelor.register.components.profile;

import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.privevex.common.util.Util;

public class ProfileData {

    private int id;
    private String companyName;
    private String phone;
    private String companyAddress;
    private String companyAddressFact;
    private String companyNameOfficial;
    private String vatNumber;
    private String paymentAddress;
    /**
     * Raw integer code that getTaxation turns into a Taxation value on each call; a new or unset
     * object holds zero here.
     */
    private int taxationCode;

    public ProfileData() {
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Each string getter in this class wraps its field in Util.notEmptyString, so callers see that
     * helper's result rather than the stored value, while setters store exactly what they are
     * given.
     */
    public String getCompanyName() {
        return Util.notEmptyString(companyName);
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getPhone() {
        return Util.notEmptyString(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCompanyAddress() {
        return Util.notEmptyString(companyAddress);
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyAddressFact() {
        return Util.notEmptyString(companyAddressFact);
    }

    public void setCompanyAddressFact(String companyAddressFact) {
        this.companyAddressFact = companyAddressFact;
    }

    public String getCompanyNameOfficial() {
        return Util.notEmptyString(companyNameOfficial);
    }

    public void setCompanyNameOfficial(String companyNameOfficial) {
        this.companyNameOfficial = companyNameOfficial;
    }

    public String getVatNumber() {
        return Util.notEmptyString(vatNumber);
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public String getPaymentAddress() {
        return Util.notEmptyString(paymentAddress);
    }

    public void setPaymentAddress(String paymentAddress) {
        this.paymentAddress = paymentAddress;
    }

    public int getTaxationCode() {
        return taxationCode;
    }

    /**
     * Recomputed from getTaxationCode on every call through Taxation.createTaxationFromCode with
     * nothing cached, so a later setTaxationCode is reflected at once.
     */
    public Taxation getTaxation() {
        return Taxation.createTaxationFromCode(getTaxationCode());
    }

    public void setTaxationCode(int taxationCode) {
        this.taxationCode = taxationCode;
    }

    /**
     * The company is looked up once and tested for null per field, so with no company the id is 0
     * and both names, both addresses and the VAT number are empty strings. Taxation code and
     * payment address come from the storage whether or not a company exists. Phone is never passed
     * to the builder, so it stays null in the result.
     */
    public static ProfileData getFromAccountStorage(AccountStorage storage) {
        CompanyTO company = storage.getCompany();
        int taxationCode = storage.getTaxationCode();
        String deviceAddress = storage.getDeviceAddress();
        // The VAT number is filled from the company's INN getter, and the payment address is the
        // storage's device address.
        return ProfileData.Builder.aProfileData()
                .withId(company != null ? company.getId() : 0)
                .withCompanyNameOfficial(company != null ? company.getCompany_name_official() : "")
                .withCompanyAddress(company != null ? company.getCompany_address() : "")
                .withCompanyName(company != null ? company.getCompany_name() : "")
                .withCompanyAddressFact(company != null ? company.getCompany_address_fact() : "")
                .withVatNumber(company != null ? company.getINN() : "")
                .withTaxationCode(taxationCode)
                .withPaymentAddress(deviceAddress)
                .build();
    }


    @Override
    public String toString() {
        // Prints the fields directly, not through the getters.
        return "ProfileData{" +
                "id=" + id +
                ", companyName='" + companyName + '\'' +
                ", phone='" + phone + '\'' +
                ", companyAddress='" + companyAddress + '\'' +
                ", companyAddressFact='" + companyAddressFact + '\'' +
                ", companyNameOfficial='" + companyNameOfficial + '\'' +
                ", vatNumber='" + vatNumber + '\'' +
                ", paymentAddress='" + paymentAddress + '\'' +
                ", taxationCode=" + taxationCode +
                '}';
    }

    /**
     * Fluent builder mirroring ProfileData's fields: start with aProfileData, chain with-methods
     * in any order, finish with build. Fields left unset keep Java defaults, null for strings and
     * 0 for ints.
     */
    public static final class Builder {
        private int id;
        private String companyName;
        private String phone;
        private String companyAddress;
        private String companyAddressFact;
        private String companyNameOfficial;
        private String vatNumber;
        private String paymentAddress;
        private int taxationCode;

        private Builder() {
        }

        public static Builder aProfileData() {
            return new Builder();
        }

        public Builder withId(int id) {
            this.id = id;
            return this;
        }

        public Builder withCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder withPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder withCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
            return this;
        }

        public Builder withCompanyAddressFact(String companyAddressFact) {
            this.companyAddressFact = companyAddressFact;
            return this;
        }

        public Builder withCompanyNameOfficial(String companyNameOfficial) {
            this.companyNameOfficial = companyNameOfficial;
            return this;
        }

        public Builder withVatNumber(String vatNumber) {
            this.vatNumber = vatNumber;
            return this;
        }

        public Builder withPaymentAddress(String paymentAddress) {
            this.paymentAddress = paymentAddress;
            return this;
        }

        public Builder withTaxationCode(int taxationCode) {
            this.taxationCode = taxationCode;
            return this;
        }

        /**
         * Copies each builder field into a fresh ProfileData through its setters; the builder
         * keeps its values, so calling build again yields another separate object with the same
         * contents.
         */
        public ProfileData build() {
            ProfileData profileData = new ProfileData();
            profileData.setId(id);
            profileData.setCompanyName(companyName);
            profileData.setPhone(phone);
            profileData.setCompanyAddress(companyAddress);
            profileData.setCompanyAddressFact(companyAddressFact);
            profileData.setCompanyNameOfficial(companyNameOfficial);
            profileData.setVatNumber(vatNumber);
            profileData.setPaymentAddress(paymentAddress);
            profileData.setTaxationCode(taxationCode);
            return profileData;
        }
    }
}
