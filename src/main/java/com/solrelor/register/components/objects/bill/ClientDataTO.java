/*
 * Maps a client's details between the DocumentClient database record and this transfer object.
 * createFromDocumentClient copies every field in, and generateDocumentClient copies them back out
 * together with the hash of the document the client belongs to. Gson reads and writes the company
 * TIN under "vat_number", and the other fields under their own names. Each String getter passes
 * its field through Util.notEmptyString, and generateDocumentClient reads through those getters,
 * so the record receives the getter results rather than the raw fields.
 */
package com.solrelor.register.components.objects.bill;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.dao.DocumentClient;
import com.privevex.common.util.Util;

public class ClientDataTO {

    protected long id;
    /**
     * The constructor replaces these "" initialisers and the company_type_id = 1 below with the
     * builder's values. On the builder path an unset string therefore arrives as null and an unset
     * company_type_id as 0.
     */
    protected String phone = "", email = "", description = "", external_id = "", birthday = "";
    protected double discount;
    protected int company_type_id = 1;
    protected String company_name = "", company_address = "";
    @SerializedName(value = "vat_number")
    protected String company_tin = ""; //ИНН компании
    protected String card_loyalty = "";

    private ClientDataTO(Builder builder) {
        this.id = builder.id;
        this.phone = builder.phone;
        this.email = builder.email;
        this.description = builder.description;
        this.external_id = builder.external_id;
        this.discount = builder.discount;
        this.birthday = builder.birthday;
        this.company_type_id = builder.company_type_id;
        this.company_name = builder.company_name;
        this.company_address = builder.company_address;
        this.company_tin = builder.company_tin;
        this.card_loyalty = builder.card_loyalty;
    }

    /**
     * documentClient must be non-null. Its fields are copied one by one through the Builder, but
     * its document hash is not kept, so it has to be supplied again to generateDocumentClient when
     * converting back.
     */
    public static ClientDataTO createFromDocumentClient(DocumentClient documentClient){
        return new Builder()
                .id(documentClient.getId())
                .phone(documentClient.getPhone())
                .email(documentClient.getEmail())
                .description(documentClient.getDescription())
                .external_id(documentClient.getExternal_id())
                .discount(documentClient.getDiscount())
                .birthday(documentClient.getBirthday())
                .company_name(documentClient.getCompany_name())
                .company_type_id(documentClient.getCompany_type_id())
                .company_address(documentClient.getCompany_address())
                .company_tin(documentClient.getCompany_tin())
                .card_loyalty(documentClient.getCard_loyalty())
                .build();
    }

    public long getId() {
        return id;
    }

    public String getPhone() {
        return Util.notEmptyString(phone);
    }

    public String getEmail() {
        return Util.notEmptyString(email);
    }

    public String getDescription() {
        return Util.notEmptyString(description);
    }

    public String getExternal_id() {
        return Util.notEmptyString(external_id);
    }

    public double getDiscount() {
        return discount;
    }

    public String getBirthday() {
        return Util.notEmptyString(birthday);
    }

    public int getCompany_type_id() {
        return company_type_id;
    }

    public String getCompany_name() {
        return Util.notEmptyString(company_name);
    }

    public String getCompany_address() {
        return Util.notEmptyString(company_address);
    }

    public String getCompany_tin() {
        return Util.notEmptyString(company_tin);
    }

    public String getCard_loyalty() {
        return Util.notEmptyString(card_loyalty);
    }

    /**
     * Builds a new DocumentClient that carries documentHashCode plus every field of this object,
     * with the strings taken through the getters. The id is copied unchanged, so a round trip
     * through createFromDocumentClient keeps the same id.
     */
    public DocumentClient generateDocumentClient(long documentHashCode){
        return new DocumentClient.Builder()
                .document_hash(documentHashCode)
                .id(getId())
                .phone(getPhone())
                .birthday(getBirthday())
                .email(getEmail())
                .description(getDescription())
                .discount(getDiscount())
                .company_name(getCompany_name())
                .company_address(getCompany_address())
                .company_type_id(getCompany_type_id())
                .company_tin(getCompany_tin())
                .external_id(getExternal_id())
                .card_loyalty(getCard_loyalty())
                .build();
    }

    /**
     * Builder fields start at Java defaults (null, 0, 0.0), not at the outer class's initialisers.
     */
    public static final class Builder {
        private long id;
        private String phone;
        private String email;
        private String description;
        private String external_id;
        private double discount;
        private String birthday;
        private int company_type_id;
        private String company_name;
        private String company_address;
        private String company_tin;
        private String card_loyalty;

        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder phone(String val) {
            phone = val;
            return this;
        }

        public Builder email(String val) {
            email = val;
            return this;
        }

        public Builder description(String val) {
            description = val;
            return this;
        }

        public Builder external_id(String val) {
            external_id = val;
            return this;
        }

        public Builder discount(double val) {
            discount = val;
            return this;
        }

        public Builder birthday(String val) {
            birthday = val;
            return this;
        }

        public Builder company_type_id(int val) {
            company_type_id = val;
            return this;
        }

        public Builder company_name(String val) {
            company_name = val;
            return this;
        }

        public Builder company_address(String val) {
            company_address = val;
            return this;
        }

        public Builder company_tin(String val) {
            company_tin = val;
            return this;
        }

        public Builder card_loyalty(String val) {
            card_loyalty = val;
            return this;
        }

        /**
         * No validation is done, and the Builder stays usable, so calling build again yields
         * another object with the same values.
         */
        public ClientDataTO build() {
            return new ClientDataTO(this);
        }
    }
}
