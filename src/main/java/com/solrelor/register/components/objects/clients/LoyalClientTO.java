/*
 * Incoming client record that is turned into the local LoyalClient model. convertList maps a whole
 * list, and createLoyalClient maps one record. Every string reaches the model through its getter,
 * and so after Util.notEmptyString rather than as the raw field. The birthday getter also maps the
 * all-zero date to an empty string before that call.
 */
package com.solrelor.register.components.objects.clients;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.dao.LoyalClient;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class LoyalClientTO {

    protected Long id;
    protected String phone;
    protected String email;
    protected String description;
    protected String external_id;
    protected double discount;
    protected String birthday;
    protected String date;
    protected String time;
    protected int isDel;
    protected int company_type_id;
    protected String company_name;
    protected String company_address;
    /**
     * Filled from the JSON key "vat_number", the same key AddClientOutTO writes for its matching
     * field.
     */
    @SerializedName("vat_number")
    protected String company_tin;
    protected String card_loyalty;

    /**
     * Not passed through any string helper; createLoyalClient copies it as is.
     */
    private long timestamp;

    /**
     * Returns a new mutable list in input order. A null or empty input gives an empty list, and a
     * null element throws NullPointerException when createLoyalClient is called on it.
     */
    public static List<LoyalClient> convertList(List<LoyalClientTO> loyalClientTOList) {
        List<LoyalClient> list = new ArrayList<>();
        if (loyalClientTOList != null && ! loyalClientTOList.isEmpty()) {
            for (LoyalClientTO to: loyalClientTOList) {
                list.add(to.createLoyalClient());
            }
        }
        return list;
    }

    /**
     * Uses the getters rather than the fields, so each string first passes through
     * Util.notEmptyString and birthday gets its zero-date handling. The primitive id-like values
     * and timestamp are copied unchanged.
     */
    public LoyalClient createLoyalClient() {
        return new LoyalClient.Builder()
                .id(getId())
                .phone(getPhone())
                .email(getEmail())
                .description(getDescription())
                .external_id(getExternal_id())
                .discount(getDiscount())
                .birthday(getBirthday())
                .date(getDate())
                .time(getTime())
                .isDel(getIsDel())
                .company_type_id(getCompany_type_id())
                .company_name(getCompany_name())
                .company_address(getCompany_address())
                .company_tin(getCompany_tin())
                .timestamp(getTimestamp())
                .card_loyalty(getCard_loyalty())
                .build();
    }

    public Long getId() {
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
        // The all-zero date "0000-00-00" returns "" directly. Any other value, e.g. "1990-05-01",
        // goes to Util.notEmptyString, and a null birthday skips this check because of the null
        // test.
        if (birthday != null && birthday.equalsIgnoreCase("0000-00-00")) return "";
        return Util.notEmptyString(birthday);
    }

    public String getDate() {
        return Util.notEmptyString(date);
    }

    public String getTime() {
        return Util.notEmptyString(time);
    }

    public int getIsDel() {
        return isDel;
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

    public long getTimestamp() {
        return timestamp;
    }

    public String getCard_loyalty() {
        return Util.notEmptyString(card_loyalty);
    }
}
