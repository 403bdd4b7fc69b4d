/*
 * Stock entry for one product. Instances come either from JSON, using the Gson names on the
 * fields, or from the nested Builder, whose build() copies every builder value into the private
 * constructor. Most fields are boxed, so an unset value stays null, and several getters turn null
 * into a default: price and balance become 0 and type becomes 1. getPrice prefers the special
 * price price_sp over price, and getBasePrice prefers base_price over price. VAT is kept as a raw
 * JsonElement and parsed on each getStnds call.
 */
package com.solrelor.register.components.objects.catalog;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.vat.VatUtil;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

public class Remain {

    /**
     * Copies each builder field into this instance. spprId and price_p have no builder
     * counterpart, so instances made by build() hold 0 and 0.0 for them.
     */
    private Remain(Builder builder) {
        product_id = builder.product_id;
        remains_id = builder.remains_id;
        barcode = builder.barcode;
        vendor = builder.vendor;
        category_name = builder.category_name;
        name = builder.name;
        price = builder.price;
        base_price = builder.base_price;
        price_sp = builder.price_sp;
        measureId = builder.measureId;
        stnds = builder.stnds;
        balance = builder.balance;
        date = builder.date;
        time = builder.time;
        isDel = builder.isDel;
        type = builder.type;
        picture = builder.picture;
        timestamp = builder.timestamp;
        // remains_barcode is set through its public setter rather than assigned directly.
        setRemains_barcode(builder.remains_barcode);
        modifiers = builder.modifiers;
        article = builder.article;
        kitType = builder.kitType;
        this.markingTag = builder.markingTag;
    }

    /**
     * Boxed types let an absent value stay null and differ from zero; callers of getters that
     * return boxed values must allow for null.
     */
    protected Long product_id;
    protected Integer remains_id;
    protected String barcode;
    protected String vendor;
    protected String category_name;
    protected String name;
    protected Double price;
    protected Double base_price;
    protected Double price_sp;
    protected Long measureId;
    protected JsonElement stnds;
    protected Double balance;
    protected double price_p;
    protected String date;
    protected String time;
    protected Integer isDel;
    protected Integer type;
    protected String picture;
    protected Long timestamp;
    protected String remains_barcode;
    /**
     * Level-3 modifier data; see RemainModifiers for how the id and name are taken from it.
     */
    private RemainModifiers modifiers;

    @SerializedName("sku")
    protected String article;
    @SerializedName("kit_type")
    private int kitType;

    @SerializedName("marking_tag")
    protected int markingTag;

    @SerializedName("sppr_id")
    protected int spprId;


    public Long getProduct_id() {
        return product_id;
    }

    public Integer getRemains_id() {
        return remains_id;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getVendor() {
        return vendor;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getName() {
        return name;
    }

    public String getArticle() {
        return Util.notEmptyString(article);
    }

    public Double getPrice() {
        // A null or zero price_sp falls back to price, and a null price becomes 0; e.g. price_sp
        // null with price 50 gives 50, price_sp 0 with price null gives 0, and price_sp 40 gives
        // 40.
        if (price_sp == null || Double.compare(price_sp, 0d) == 0) {
            return price == null ? 0d : price;
        } else {
            return price_sp == null ? 0d : price_sp;
        }
    }

    public Double getBasePrice() {
        // A null or zero base_price falls back to price. Unlike getPrice, this can return null
        // when both are absent; e.g. base_price 0 with price 50 gives 50.
        if (base_price == null || Double.compare(base_price, 0d) == 0) {
            return price;
        } else {
            return base_price;
        }
    }


    public double getPrice_p() {
        return price_p;
    }

    public Long getMeasureId() {
        return measureId;
    }


    public double getStnds() {
        // Parsed from the raw element by VatUtil.parseVat on each call.
        return VatUtil.parseVat(stnds);
    }

    public Double getBalance() {
        // A null balance is reported as 0.
        return balance == null ? 0d : balance;
    }

    /**
     * Accepts null; getBalance still reports 0 in that case.
     */
    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public Integer getIsDel() {
        return isDel;
    }


    public Integer getType() {
        // An unset type is reported as 1.
        return type == null ? 1 : type;
    }


    public String getPicture() {
        return picture;
    }

    public Long getTimestamp() {
        return timestamp;
    }


    public RemainModifiers getModifiers() {
        return modifiers;
    }


    public String getRemains_barcode() {
        return remains_barcode;
    }


    public void setRemains_barcode(String k_barcode) {
        this.remains_barcode = k_barcode;
    }


    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    public int getKitType() {
        return kitType;
    }

    public int getMarkingTag() {
        return markingTag;
    }

    public int getSpprId() {
        return spprId;
    }

    /**
     * Fluent builder: each setter stores its value and returns this builder so calls chain, and
     * any value never set stays null, or 0 for the int fields.
     */
    public static final class Builder {
        private Long product_id;
        private Integer remains_id;
        private String barcode;
        private String vendor;
        private String category_name;
        private String name;
        private Double price;
        private Double base_price;
        private Double price_sp;
        private Long measureId;
        private JsonElement stnds;
        private Double balance;
        private String date;
        private String time;
        private Integer isDel;
        private Integer type;
        private String picture;
        private Long timestamp;
        private String remains_barcode;
        private RemainModifiers modifiers;
        private String article;
        private int kitType;
        private int markingTag;

        public Builder() {
        }


        public Builder product_id(Long val) {
            product_id = val;
            return this;
        }

        public Builder remains_id(Integer val) {
            remains_id = val;
            return this;
        }

        public Builder barcode(String val) {
            barcode = val;
            return this;
        }

        public Builder vendor(String val) {
            vendor = val;
            return this;
        }

        public Builder category_name(String val) {
            category_name = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder price(Double val) {
            price = val;
            return this;
        }

        public Builder base_price(Double val) {
            base_price = val;
            return this;
        }

        public Builder price_sp(Double val) {
            price_sp = val;
            return this;
        }

        public Builder measureId(Long val) {
            measureId = val;
            return this;
        }

        public Builder stnds(JsonElement val) {
            stnds = val;
            return this;
        }

        public Builder balance(Double val) {
            balance = val;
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

        public Builder isDel(Integer val) {
            isDel = val;
            return this;
        }

        public Builder type(Integer val) {
            type = val;
            return this;
        }

        public Builder picture(String val) {
            picture = val;
            return this;
        }

        public Builder timestamp(Long val) {
            timestamp = val;
            return this;
        }

        public Builder remains_barcode(String val) {
            remains_barcode = val;
            return this;
        }

        public Builder modifiers(RemainModifiers val) {
            modifiers = val;
            return this;
        }

        public Builder article(String val) {
            article = val;
            return this;
        }


        public Builder kitType(int val) {
            kitType = val;
            return this;
        }

        /**
         * Each call creates a new Remain from the builder's current values, so one builder can
         * produce several instances.
         */
        public Remain build() {
            return new Remain(this);
        }
    }
}
