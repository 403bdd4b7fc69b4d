/*
 * Standalone Gson data holder for an organization record: each JSON key maps to one field with a
 * getter and a setter, and no method checks or changes a value. It does not extend BaseResponse,
 * so it carries no status or errors of its own. Every field has @Expose, so each one is still read
 * by a Gson built with excludeFieldsWithoutExposeAnnotation. Most values are kept as raw strings,
 * including date, time and birthday, so any formatting or parsing is left to callers.
 */
package com.solrelor.register.network.responses.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class OrganizationInfoResponse {

    @SerializedName("obl")
    @Expose
    private String obl;

    @SerializedName("sobl_id")
    @Expose
    private String soblId;

    /**
     * date and time arrive as separate strings and are never parsed here, so whatever format the
     * server sends is stored as is.
     */
    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * company_name and company_name_official are independent fields; nothing here falls back from
     * one to the other.
     */
    @SerializedName("company_name")
    @Expose
    private String companyName;

    @SerializedName("company_name_official")
    @Expose
    private String companyNameOfficial;

    /**
     * company_address and company_address_fact are stored separately and never compared here.
     */
    @SerializedName("company_address")
    @Expose
    private String companyAddress;

    @SerializedName("company_address_fact")
    @Expose
    private String companyAddressFact;

    /**
     * phone and fax are free text; no format is enforced.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("fax")
    @Expose
    private String fax;

    /**
     * A primitive int, so a missing or null currency_id leaves 0, which cannot be told apart from
     * a real 0.
     */
    @SerializedName("currency_id")
    @Expose
    private int currencyId;

    /**
     * email is stored as received, with no validation.
     */
    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("city")
    @Expose
    private String city;

    /**
     * Same primitive rule as currencyId: an absent value means 0.
     */
    @SerializedName("company_type_id")
    @Expose
    private int companyTypeId;

    @SerializedName("swift")
    @Expose
    private String swift;

    /**
     * external_id is held as a string, while id and currency_id are numeric.
     */
    @SerializedName("external_id")
    @Expose
    private String externalId;

    /**
     * Boxed Long, unlike the primitive numbers here, so an absent timestamp stays null; callers
     * who unbox it into a long must check for null first.
     */
    @SerializedName("timestamp")
    @Expose
    private Long timestamp;

    /**
     * ogrn, pri and kpp are strings, which keeps any leading zeros that a numeric type would drop.
     */
    @SerializedName("ogrn")
    @Expose
    private String ogrn;

    @SerializedName("pri")
    @Expose
    private String pri;

    /**
     * An int rather than a boolean; the class gives its values no meaning, and an absent key gives
     * 0.
     */
    @SerializedName("is_eq_address")
    @Expose
    private int isEqAddress;

    @SerializedName("card_loyalty")
    @Expose
    private String cardLoyalty;

    /**
     * corr_account and account_number are strings, so leading zeros and long digit runs are
     * preserved without overflow.
     */
    @SerializedName("corr_account")
    @Expose
    private String corrAccount;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * Primitive long; a reply without id yields 0.
     */
    @SerializedName("id")
    @Expose
    private long id;

    @SerializedName("zpvz")
    @Expose
    private String zpvz;

    @SerializedName("bank")
    @Expose
    private String bank;

    /**
     * vat_number is text; no length or check-digit test is made here.
     */
    @SerializedName("vat_number")
    @Expose
    private String vatNumber;

    @SerializedName("pue")
    @Expose
    private String pue;

    @SerializedName("kmf")
    @Expose
    private String kmf;

    /**
     * discount is text, not a number, so any arithmetic needs parsing by the caller.
     */
    @SerializedName("discount")
    @Expose
    private String discount;

    @SerializedName("passport")
    @Expose
    private String passport;

    @SerializedName("kpp")
    @Expose
    private String kpp;

    @SerializedName("ndsc")
    @Expose
    private String ndsc;

    /**
     * sgrd_id is another identifier kept as a string, like sobl_id.
     */
    @SerializedName("sgrd_id")
    @Expose
    private String sgrdId;

    @SerializedName("account_number")
    @Expose
    private String accountNumber;

    @SerializedName("otgb")
    @Expose
    private String otgb;

    /**
     * ceo_name and accountant_name are independent strings, each null when absent.
     */
    @SerializedName("ceo_name")
    @Expose
    private String ceoName;

    @SerializedName("accountant_name")
    @Expose
    private String accountantName;

    /**
     * birthday is an unparsed string, like date.
     */
    @SerializedName("birthday")
    @Expose
    private String birthday;

    @SerializedName("syifr")
    @Expose
    private String syifr;

    /**
     * The key is camel-case "isDel", unlike the snake_case keys around it, so a rename must keep
     * this exact spelling; the value is a String, not a boolean.
     */
    @SerializedName("isDel")
    @Expose
    private String isDel;

    @SerializedName("pb")
    @Expose
    private String pb;

    @SerializedName("okpo")
    @Expose
    private String okpo;

    @SerializedName("pind")
    @Expose
    private String pind;

    @SerializedName("okp")
    @Expose
    private String okp;


    /**
     * The accessors below are plain pass-throughs: the setters store the argument without
     * validation, so null or empty strings are kept as given.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns 0 when the reply lacked currency_id, the same as an explicit 0.
     */
    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public int getCompanyTypeId() {
        return companyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        this.companyTypeId = companyTypeId;
    }

    public String getDate() {
        return date;
    }

    /**
     * Stores the string without parsing, so an invalid date is kept as given.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public String getAccountantName() {
        return accountantName;
    }

    public void setAccountantName(String accountantName) {
        this.accountantName = accountantName;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPue() {
        return pue;
    }

    public void setPue(String pue) {
        this.pue = pue;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getSyifr() {
        return syifr;
    }

    public void setSyifr(String syifr) {
        this.syifr = syifr;
    }

    public String getZpvz() {
        return zpvz;
    }

    public void setZpvz(String zpvz) {
        this.zpvz = zpvz;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getKmf() {
        return kmf;
    }

    public void setKmf(String kmf) {
        this.kmf = kmf;
    }

    public String getCompanyAddressFact() {
        return companyAddressFact;
    }

    public void setCompanyAddressFact(String companyAddressFact) {
        this.companyAddressFact = companyAddressFact;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getSgrdId() {
        return sgrdId;
    }

    public void setSgrdId(String sgrdId) {
        this.sgrdId = sgrdId;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getOkp() {
        return okp;
    }

    public void setOkp(String okp) {
        this.okp = okp;
    }

    public String getPind() {
        return pind;
    }

    public void setPind(String pind) {
        this.pind = pind;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSwift() {
        return swift;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    /**
     * May return null; see the field.
     */
    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Accepts null, which restores the state of a reply that had no timestamp.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getOgrn() {
        return ogrn;
    }

    public void setOgrn(String ogrn) {
        this.ogrn = ogrn;
    }

    public String getCompanyNameOfficial() {
        return companyNameOfficial;
    }

    public void setCompanyNameOfficial(String companyNameOfficial) {
        this.companyNameOfficial = companyNameOfficial;
    }

    public String getPri() {
        return pri;
    }

    public void setPri(String pri) {
        this.pri = pri;
    }

    /**
     * Returns the raw int with no conversion to boolean.
     */
    public int getIsEqAddress() {
        return isEqAddress;
    }

    public void setIsEqAddress(int isEqAddress) {
        this.isEqAddress = isEqAddress;
    }

    public String getKpp() {
        return kpp;
    }

    public void setKpp(String kpp) {
        this.kpp = kpp;
    }

    public String getCardLoyalty() {
        return cardLoyalty;
    }

    public void setCardLoyalty(String cardLoyalty) {
        this.cardLoyalty = cardLoyalty;
    }

    public String getOkpo() {
        return okpo;
    }

    public void setOkpo(String okpo) {
        this.okpo = okpo;
    }

    public String getPb() {
        return pb;
    }

    public void setPb(String pb) {
        this.pb = pb;
    }

    public String getOtgb() {
        return otgb;
    }

    public void setOtgb(String otgb) {
        this.otgb = otgb;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNdsc() {
        return ndsc;
    }

    public void setNdsc(String ndsc) {
        this.ndsc = ndsc;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCorrAccount() {
        return corrAccount;
    }

    public void setCorrAccount(String corrAccount) {
        this.corrAccount = corrAccount;
    }

    public String getObl() {
        return obl;
    }

    public void setObl(String obl) {
        this.obl = obl;
    }

    public String getSoblId() {
        return soblId;
    }

    public void setSoblId(String soblId) {
        this.soblId = soblId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCeoName() {
        return ceoName;
    }

    public void setCeoName(String ceoName) {
        this.ceoName = ceoName;
    }

    /**
     * Returns the stored text unchanged; no comparison with a yes/no value happens here.
     */
    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }
}
