/*
 * Models a loyalty client as a mutable bean that also travels between Android components as a
 * Parcel. writeToParcel and the protected Parcel constructor must handle all seventeen fields in
 * the same order, with id wrapped in a presence flag. Instances come from one of two constructors.
 * The all-args one, usually reached through Builder, gets empty strings and a default colour. The
 * no-arg one leaves every reference field null. The phone and birthday helpers derive display
 * values from settings and a server date parser, and insertOrReplace hands the object to the
 * helper kept in LoyalClients.
 */
package com.solrelor.register.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.PhoneFormatter;

import java.util.Date;

/**
 * A client of the loyalty programme, as the server lists it. Equality uses the id.
 */
public class LoyalClient implements Parcelable {
    /**
     * Boxed so it can be null; the parcel format, equals and hashCode all treat a null id as a
     * value of its own rather than failing on it.
     */
    private Long id;
    private String company_name;
    private String phone;
    private String email;
    private String description;
    private String external_id;
    private double discount;
    private String birthday;
    private String date;
    private String time;
    private int isDel;
    private int company_type_id;
    private String company_address;
    private String company_tin;
    private int color;
    private String card_loyalty;
    private long timestamp;

    /**
     * Leaves id and every String field null and the numbers at zero, unlike Builder, which starts
     * the strings empty and the colour at LoyalClients.DEFAULT_COLOR.
     */
    public LoyalClient() {
    }

    protected LoyalClient(Parcel in) {
        // Java evaluates constructor arguments left to right, so these reads consume the parcel in
        // exactly the order writeToParcel wrote it; reordering either side shifts every later
        // field. The leading int is the id flag: 1 means a long follows, any other value means id
        // is null and no long is read.
        this(in.readInt() == 1 ? in.readLong() : null, in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readDouble(), in.readString(), in.readString(),
                in.readString(), in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt(),
                in.readString(), in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes out as a flag, followed by the value only when present: id 15 writes 1 then
        // 15, while a null id writes just 0, so the reader must check the flag before reading a
        // long.
        dest.writeInt(id != null ? 1 : 0);
        if (id != null) {
            dest.writeLong(id);
        }
        // From here on the order must match the argument list of the all-args constructor, since
        // the Parcel constructor feeds its reads straight into it.
        dest.writeString(company_name);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(description);
        dest.writeString(external_id);
        dest.writeDouble(discount);
        dest.writeString(birthday);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeInt(isDel);
        dest.writeInt(company_type_id);
        dest.writeString(company_address);
        dest.writeString(company_tin);
        dest.writeInt(color);
        dest.writeString(card_loyalty);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        // Zero, because only ints, longs, doubles and strings are written and no file descriptors.
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; it routes to the protected Parcel
     * constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<LoyalClient> CREATOR = new Creator<LoyalClient>() {
        @Override
        public LoyalClient createFromParcel(Parcel in) {
            return new LoyalClient(in);
        }

        @Override
        public LoyalClient[] newArray(int size) {
            return new LoyalClient[size];
        }
    };

    /**
     * Stores every argument as given, with no null checks or defaults; Builder.build and the
     * Parcel constructor both end here.
     */
    public LoyalClient(Long id, String company_name, String phone, String email, String description, String external_id, double discount, String birthday, String date, String time, int isDel, int company_type_id, String company_address, String company_tin, int color, String card_loyalty, long timestamp) {
        this.id = id;
        this.company_name = company_name;
        this.phone = phone;
        this.email = email;
        this.description = description;
        this.external_id = external_id;
        this.discount = discount;
        this.birthday = birthday;
        this.date = date;
        this.time = time;
        this.isDel = isDel;
        this.company_type_id = company_type_id;
        this.company_address = company_address;
        this.company_tin = company_tin;
        this.color = color;
        this.card_loyalty = card_loyalty;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExternal_id() {
        return external_id;
    }

    public void setExternal_id(String external_id) {
        this.external_id = external_id;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getCompany_type_id() {
        return company_type_id;
    }

    public void setCompany_type_id(int company_type_id) {
        this.company_type_id = company_type_id;
    }

    public String getCompany_address() {
        return company_address;
    }

    public void setCompany_address(String company_address) {
        this.company_address = company_address;
    }

    public String getCompany_tin() {
        return company_tin;
    }

    public void setCompany_tin(String company_tin) {
        this.company_tin = company_tin;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getCard_loyalty() {
        return card_loyalty;
    }

    public void setCard_loyalty(String card_loyalty) {
        this.card_loyalty = card_loyalty;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /** The phone written with the phone mask of the settings. */
    public String getFormattedPhone() {
        // Reads the mask from SettingProvider on each call, so a changed mask takes effect the
        // next time the phone is formatted.
        return PhoneFormatter.formatByMask(phone, SettingProvider.getPhoneMask());
    }

    /** The birthday as a date, null when none is stored. */
    public Date getBirthdayDate() {
        // The null and empty checks come first so the parser never receives an empty string; any
        // other value is passed to ServerTimeUtil.convertDate unchanged.
        return birthday == null || birthday.isEmpty() ? null : ServerTimeUtil.convertDate(birthday);
    }

    public void insertOrReplace() {
        // Delegates persistence to the static mDaoHelper of LoyalClients; nothing here assigns an
        // id first, so whatever id this object holds goes with it.
        LoyalClients.mDaoHelper.insertOrReplace(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        LoyalClient that = (LoyalClient) o;
        // Two clients with null ids compare equal, so two objects from the no-arg constructor are
        // equal to each other; otherwise the ids are compared by value.
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        // Matches equals, with a null id hashing to 0. Changing id after putting the object into a
        // hash-based set or map changes its hash, so it would no longer be found there.
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Strings default to empty, since every column is NOT NULL; the colour defaults to
     * LoyalClients.DEFAULT_COLOR.
     */
    public static final class Builder {
        /**
         * Starts null so a built client has no id unless one is set; the numeric fields below
         * start at zero.
         */
        private Long id;
        private String company_name = "";
        private String phone = "";
        private String email = "";
        private String description = "";
        private String external_id = "";
        private double discount;
        private String birthday = "";
        private String date = "";
        private String time = "";
        private int isDel;
        private int company_type_id;
        private String company_address = "";
        private String company_tin = "";
        /**
         * The field initializer reads LoyalClients.DEFAULT_COLOR when the Builder is created, and
         * color(int) can override it.
         */
        private int color = LoyalClients.DEFAULT_COLOR;
        private String card_loyalty = "";
        private long timestamp;

        public Builder id(Long val) {
            id = val;
            return this;
        }

        /**
         * Each setter stores its argument unchecked and returns this for chaining; passing null
         * replaces the empty default with null.
         */
        public Builder company_name(String val) {
            company_name = val;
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

        public Builder date(String val) {
            date = val;
            return this;
        }

        public Builder time(String val) {
            time = val;
            return this;
        }

        public Builder isDel(int val) {
            isDel = val;
            return this;
        }

        public Builder company_type_id(int val) {
            company_type_id = val;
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

        public Builder color(int val) {
            color = val;
            return this;
        }

        public Builder card_loyalty(String val) {
            card_loyalty = val;
            return this;
        }

        public Builder timestamp(long val) {
            timestamp = val;
            return this;
        }

        public LoyalClient build() {
            // Passes the fields in the all-args constructor's order. Each call creates a new
            // client, so one Builder can produce several clients, each with the values set so far.
            return new LoyalClient(id, company_name, phone, email, description, external_id, discount, birthday, date, time, isDel, company_type_id, company_address, company_tin, color, card_loyalty, timestamp);
        }
    }
}
