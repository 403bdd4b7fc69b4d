/*
 * Holds one organization record as an immutable value assembled through the nested Builder.
 * Callers create a Builder, chain its setters in any order, and call build, which passes the
 * builder to the private constructor. That constructor copies every builder field into a matching
 * final field, so the built object never changes afterwards. Values never set keep Java defaults
 * in the result: null for each String and 0 for each long or int. Only the company name, the
 * official company name and spdId are exposed through getters.
 */
package com.solrelor.register.components.objects.account;

public final class OrganizationInfo {
    /**
     * The three numeric identifiers are primitive longs, so an organization built without setId,
     * setBaseId or setSpdId carries 0 rather than null, and that 0 cannot be told apart from a
     * real zero id.
     */
    private final long id;
    private final long baseId;
    private final long spdId;

    /**
     * Every text field is stored exactly as handed to its setter, without trimming or checks, so a
     * null or empty string passes through unchanged.
     */
    private final String date;
    private final String accountantName;
    private final String birthday;
    private final String pue;
    private final String accountNumber;
    private final String syifr;
    private final String zpvz;
    private final String city;
    private final String kmf;
    private final String companyAddressFact;
    private final String vatNumber;

    private final String description;
    private final String discount;
    private final String externalId;
    private final String companyAddress;
    private final String sgrdId;
    private final String bank;
    private final String passport;
    private final String okp;
    private final String pind;
    private final String fax;
    private final String email;
    private final String swift;
    /**
     * Stored as a primitive long; Builder.setTimestamp accepts a boxed Long and unboxes it on
     * assignment.
     */
    private final long timestamp;
    private final String ogrn;
    private final String companyNameOfficial;
    private final String pri;
    /**
     * isEqAddress and companyTypeId are plain ints copied as given; no range is enforced, and an
     * unset value reads as 0.
     */
    private final int isEqAddress;
    private final String kpp;
    private final String cardLoyalty;
    private final String okpo;
    private final String pb;
    private final String otgb;
    private final int companyTypeId;
    private final String phone;
    private final String ndsc;
    private final String companyName;
    private final String corrAccount;
    private final String obl;
    private final String soblId;
    private final String time;
    private final String ceoName;
    private final String isDel;


    /**
     * Private so that instances come only from Builder.build. The copy runs once, at construction,
     * so setter calls made on the same builder after build do not reach an object already built,
     * while a later build call captures them in a new instance.
     */
    private OrganizationInfo(Builder builder) {
        id = builder.id;
        baseId = builder.baseId;
        spdId = builder.spdId;

        date = builder.date;
        accountantName = builder.accountantName;
        birthday = builder.birthday;
        pue = builder.pue;
        accountNumber = builder.accountNumber;
        syifr = builder.syifr;
        zpvz = builder.zpvz;
        city = builder.city;
        kmf = builder.kmf;
        companyAddressFact = builder.companyAddressFact;
        vatNumber = builder.vatNumber;

        description = builder.description;
        discount = builder.discount;
        externalId = builder.externalId;
        companyAddress = builder.companyAddress;
        sgrdId = builder.sgrdId;
        bank = builder.bank;
        passport = builder.passport;
        okp = builder.okp;
        pind = builder.pind;
        fax = builder.fax;
        email = builder.email;
        swift = builder.swift;
        timestamp = builder.timestamp;
        ogrn = builder.ogrn;
        companyNameOfficial = builder.companyNameOfficial;
        pri = builder.pri;
        isEqAddress = builder.isEqAddress;
        kpp = builder.kpp;
        cardLoyalty = builder.cardLoyalty;
        okpo = builder.okpo;
        pb = builder.pb;
        otgb = builder.otgb;
        companyTypeId = builder.companyTypeId;
        phone = builder.phone;
        ndsc = builder.ndsc;
        companyName = builder.companyName;
        corrAccount = builder.corrAccount;
        obl = builder.obl;
        soblId = builder.soblId;
        time = builder.time;
        ceoName = builder.ceoName;
        isDel = builder.isDel;

    }

    /**
     * Returns the stored reference as is, which is null when setCompanyName was never called.
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * Same rule as getCompanyName: null when the official name was never set.
     */
    public String getCompanyNameOfficial() {
        return companyNameOfficial;
    }

    /**
     * Returns 0 when setSpdId was never called, since the field is a primitive long.
     */
    public long getSpdId() {
        return spdId;
    }

    /**
     * Mutable accumulator for OrganizationInfo. Each setter assigns one field and returns this
     * same builder, which lets calls be chained; calling a setter twice keeps only the last value.
     * A builder can be reused for several build calls, each yielding a separate object that
     * reflects the fields at that moment.
     */
    public static final class Builder {
        /**
         * These fields mirror the outer class one to one; a field added here must also be declared
         * in OrganizationInfo and copied in its constructor, or its value is dropped at build
         * time.
         */
        private long id;
        private long baseId;
        private long spdId;

        private String date;
        private String accountantName;
        private String birthday;
        private String pue;
        private String accountNumber;
        private String syifr;
        private String zpvz;
        private String city;
        private String kmf;
        private String companyAddressFact;
        private String vatNumber;
        private String description;
        private String discount;
        private String externalId;
        private String companyAddress;
        private String sgrdId;
        private String bank;
        private String passport;
        private String okp;
        private String pind;
        private String fax;
        private String email;
        private String swift;
        private long timestamp;
        private String ogrn;
        private String companyNameOfficial;
        private String pri;
        private int isEqAddress;
        private String kpp;
        private String cardLoyalty;
        private String okpo;
        private String pb;
        private String otgb;
        private int companyTypeId;
        private String phone;
        private String ndsc;
        private String corrAccount;
        private String companyName;
        private String obl;
        private String soblId;
        private String time;
        private String ceoName;
        private String isDel;


        /**
         * Chains like every setter here; for example new
         * Builder().setBaseId(5).setSpdId(7).build() yields baseId 5, spdId 7, id 0 and all
         * strings null.
         */
        public Builder setBaseId(long baseId) {
            this.baseId = baseId;
            return this;
        }

        public Builder setSpdId(long spdId) {
            this.spdId = spdId;
            return this;
        }

        public Builder setDate(String date) {
            this.date = date;
            return this;
        }

        public Builder setAccountantName(String accountantName) {
            this.accountantName = accountantName;
            return this;
        }

        public Builder setBirthday(String birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setPue(String pue) {
            this.pue = pue;
            return this;
        }

        public Builder setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
            return this;
        }

        public Builder setSyifr(String syifr) {
            this.syifr = syifr;
            return this;
        }

        public Builder setZpvz(String zpvz) {
            this.zpvz = zpvz;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public Builder setKmf(String kmf) {
            this.kmf = kmf;
            return this;
        }

        public Builder setCompanyAddressFact(String companyAddressFact) {
            this.companyAddressFact = companyAddressFact;
            return this;
        }

        public Builder setVatNumber(String vatNumber) {
            this.vatNumber = vatNumber;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDiscount(String discount) {
            this.discount = discount;
            return this;
        }

        public Builder setExternalId(String externalId) {
            this.externalId = externalId;
            return this;
        }

        public Builder setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
            return this;
        }

        public Builder setSgrdId(String sgrdId) {
            this.sgrdId = sgrdId;
            return this;
        }

        public Builder setBank(String bank) {
            this.bank = bank;
            return this;
        }

        public Builder setPassport(String passport) {
            this.passport = passport;
            return this;
        }

        public Builder setOkp(String okp) {
            this.okp = okp;
            return this;
        }

        /**
         * Setter order has no effect, as each setter writes only its own field, so setId need not
         * be called first.
         */
        public Builder setId(long id) {
            this.id = id;
            return this;
        }

        public Builder setPind(String pind) {
            this.pind = pind;
            return this;
        }

        public Builder setFax(String fax) {
            this.fax = fax;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        public Builder setSwift(String swift) {
            this.swift = swift;
            return this;
        }

        /**
         * The Long parameter is unboxed into the long field, so passing null throws
         * NullPointerException at this call and the field keeps its previous value.
         */
        public Builder setTimestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setOgrn(String ogrn) {
            this.ogrn = ogrn;
            return this;
        }

        public Builder setCompanyNameOfficial(String companyNameOfficial) {
            this.companyNameOfficial = companyNameOfficial;
            return this;
        }

        public Builder setPri(String pri) {
            this.pri = pri;
            return this;
        }

        /**
         * Takes a plain int; any value, including a negative one, is stored as given.
         */
        public Builder setIsEqAddress(int isEqAddress) {
            this.isEqAddress = isEqAddress;
            return this;
        }

        public Builder setKpp(String kpp) {
            this.kpp = kpp;
            return this;
        }

        public Builder setCardLoyalty(String cardLoyalty) {
            this.cardLoyalty = cardLoyalty;
            return this;
        }

        public Builder setOkpo(String okpo) {
            this.okpo = okpo;
            return this;
        }

        public Builder setPb(String pb) {
            this.pb = pb;
            return this;
        }

        public Builder setOtgb(String otgb) {
            this.otgb = otgb;
            return this;
        }

        /**
         * Any int is accepted; 0 is also what build produces if this setter is never called.
         */
        public Builder setCompanyTypeId(int companyTypeId) {
            this.companyTypeId = companyTypeId;
            return this;
        }

        public Builder setPhone(String phone) {
            this.phone = phone;
            return this;
        }

        public Builder setNdsc(String ndsc) {
            this.ndsc = ndsc;
            return this;
        }

        public Builder setCompanyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public Builder setCorrAccount(String corrAccount) {
            this.corrAccount = corrAccount;
            return this;
        }

        public Builder setObl(String obl) {
            this.obl = obl;
            return this;
        }

        public Builder setSoblId(String soblId) {
            this.soblId = soblId;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setCeoName(String ceoName) {
            this.ceoName = ceoName;
            return this;
        }

        /**
         * isDel is a String rather than a boolean, so whatever text is passed is kept verbatim.
         */
        public Builder setIsDel(String isDel) {
            this.isDel = isDel;
            return this;
        }

        /**
         * Each call allocates a new OrganizationInfo; the builder itself is not reset, so it keeps
         * all values set so far.
         */
        public OrganizationInfo build() {
            return new OrganizationInfo(this);
        }

    }
}
