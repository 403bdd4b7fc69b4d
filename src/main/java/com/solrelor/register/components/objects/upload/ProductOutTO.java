/*
 * Builds the product record sent to the server from a dao Product; Gson serializes it using the
 * keys given in @SerializedName. Three static factories copy the same product fields into Builder
 * and differ only in their extras. createFromProduct sends the product's article,
 * createFromProductWithGroup attaches a map of group ids to names, and
 * createFromProductDeleteGroup sets category_name to Group.GROUP_NAME_UNKNOWN. The last two send
 * an empty article. After construction, only id can be changed through a setter.
 */
package com.solrelor.register.components.objects.upload;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.enums.PictureType;
import com.solrelor.register.dao.Group;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Products;
import com.privevex.common.util.Util;

import java.util.HashMap;

public class ProductOutTO {

    protected long id;
    protected String name;
    protected long measureId;
    /**
     * The JSON keys are crossed over: the field price goes out as "price_d" and the field price_d
     * goes out as "price". Builder.price fills the first from product.getPrice(), and
     * Builder.priceOriginal fills the second from product.getInitial_price().
     */
    @SerializedName("price_d")
    protected double price;
    protected double price_p;
    @SerializedName("price")
    protected double price_d;
    protected String picture;
    protected String barcode;
    protected double stnds;
    protected String type;
    /**
     * Sent under the key "sku".
     */
    @SerializedName("sku")
    protected String article;
    @SerializedName("sppr_id")
    protected int spprId;
    @SerializedName("groups")
    protected HashMap<Long, String> groups;
    protected String category_name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    /**
     * Picture is sent as an empty string when Products.getPictureType reports PictureType.FILE;
     * otherwise the product's picture passes through Util.notEmptyString. groups and category_name
     * stay null here.
     */
    public static ProductOutTO createFromProduct(Product product) {
        return new ProductOutTO.Builder()
                .id(product.getId())
                .name(product.getName())
                .measureId(product.getMeasureId())
                .price(product.getPrice())
                .price_p(product.getPrice_p())
                .priceOriginal(product.getInitial_price())
                .barcode(product.getBarcode())
                .type(product.getType())
                .stnds(product.getStnds())
                .spprId(product.getSppr_id())
                .article(product.getArticle())
                .picture(Products.getPictureType(product.getPicture()) == PictureType.FILE ? "" : Util.notEmptyString(product.getPicture()))
                .build();
    }

    /**
     * The groups map, keyed by Long ids, is stored by reference as given, and category_name stays
     * null. The picture test is written with != but chooses the same way as in createFromProduct.
     */
    public static ProductOutTO createFromProductWithGroup(Product product, HashMap<Long,String> groups) {
        return new ProductOutTO.Builder()
                .id(product.getId())
                .name(product.getName())
                .measureId(product.getMeasureId())
                .price(product.getPrice())
                .price_p(product.getPrice_p())
                .priceOriginal(product.getInitial_price())
                .barcode(product.getBarcode())
                .type(product.getType())
                .stnds(product.getStnds())
                .spprId(product.getSppr_id())
                .groups(groups)
                .article("")
                .picture(Products.getPictureType(product.getPicture()) != PictureType.FILE ? Util.notEmptyString(product.getPicture()) : "")
                .build();
    }

    /**
     * Carries Group.GROUP_NAME_UNKNOWN as category_name instead of a groups map, which stays null.
     */
    public static ProductOutTO createFromProductDeleteGroup(Product product) {
        return new ProductOutTO.Builder()
                .id(product.getId())
                .name(product.getName())
                .measureId(product.getMeasureId())
                .price(product.getPrice())
                .price_p(product.getPrice_p())
                .priceOriginal(product.getInitial_price())
                .barcode(product.getBarcode())
                .type(product.getType())
                .stnds(product.getStnds())
                .spprId(product.getSppr_id())
                .category_name(Group.GROUP_NAME_UNKNOWN)
                .article("")
                .picture(Products.getPictureType(product.getPicture()) != PictureType.FILE ? Util.notEmptyString(product.getPicture()) : "")
                .build();
    }

    /**
     * Plain copy from the builder with no defaults applied, so any field the builder never set
     * keeps Java's default of 0 or null.
     */
    private ProductOutTO(Builder builder) {
        id = builder.id;
        name = builder.name;
        measureId = builder.measureId;
        price = builder.price;
        price_p = builder.price_p;
        price_d = builder.price_d;
        picture = builder.picture;
        barcode = builder.barcode;
        stnds = builder.stnds;
        type = builder.type;
        article = builder.article;
        spprId = builder.spprId;
        groups = builder.groups;
        category_name = builder.category_name;
    }

    /**
     * Each setter returns the same builder for chaining; build() can be called more than once and
     * gives separate objects with the same values.
     */
    public final static class Builder {
        private long id;
        private String name;
        private long measureId;
        private double price;
        private double price_p;
        private double price_d;
        private String picture;
        private String barcode;
        private double stnds;
        private String type;
        private String article;
        private int spprId;
        private HashMap<Long,String> groups;
        private String category_name;


        public Builder id(long val) {
            id = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder measureId(long val) {
            measureId = val;
            return this;
        }

        public Builder price(double val) {
            price = val;
            return this;
        }

        /**
         * Writes to price_d, which is serialized under "price", not to the field named price.
         */
        public Builder priceOriginal(double val) {
            price_d = val;
            return this;
        }
        public Builder price_p(double val) {
            price_p = val;
            return this;
        }

        public Builder picture(String val) {
            picture = val;
            return this;
        }

        public Builder barcode(String val) {
            barcode = val;
            return this;
        }

        public Builder stnds(double val) {
            stnds = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder article(String val) {
            article = val;
            return this;
        }

        public Builder spprId(int val) {
            spprId = val;
            return this;
        }

        public Builder groups(HashMap<Long,String> val) {
            groups = val;
            return this;
        }

        public Builder category_name(String val) {
            category_name = val;
            return this;
        }

        public ProductOutTO build() {
            return new ProductOutTO(this);
        }
    }


}
