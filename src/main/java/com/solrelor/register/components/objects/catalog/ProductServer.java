/*
 * Holds one catalog product's data, with fields named after their JSON keys except sku, which Gson
 * maps to article. The class has no setters, and most getters return fields as stored. Two getters
 * interpret their fields: getStnds turns a string or numeric rate into an int, and getPrice
 * chooses between two prices.
 */
package com.solrelor.register.components.objects.catalog;

import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.privevex.common.util.Util;

public class ProductServer {
    /**
     * Sentinel returned by getStnds when no usable rate is present.
     */
    public static final int VAT_WITHOUT_NDS = -1;

    protected long id;
    @SerializedName("sku")
    protected String article;
    protected String barcode;
    protected String name;
    protected JsonPrimitive stnds;
    protected double price;
    protected long measureId;
    protected int isDel;
    protected String type;
    protected String picture;
    protected double balance;
    protected long timestamp;
    protected String category;
    protected int group_id;
    protected double price_sp;

    public ProductServer() {
    }

    public long getId() {
        return id;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getName() {
        return name;
    }

    public String getArticle() {
        return Util.notEmptyString(article);
    }

    /**
     * Examples: "20" or 20 give 20. A missing value, "-", a non-numeric string such as "abc" (its
     * NumberFormatException is caught below) or a boolean primitive all give -1.
     */
    public int getStnds() {
        int res = VAT_WITHOUT_NDS;
        if (stnds != null) {
            try {
                if (stnds.isString()) {
                    String value = stnds.getAsString();
                    if (!value.equals("-")) {
                        res = Integer.parseInt(value);
                    }
                } else if (stnds.isNumber()) {
                    res = stnds.getAsInt();
                }
            } catch (Exception e) {
                // an unparsable rate falls back to "without VAT"
            }
        }
        return res;
    }

    /**
     * price_sp wins unless it is exactly 0.0. For example, price 100 with price_sp 0 gives 100,
     * and with price_sp 80 gives 80.
     */
    public double getPrice() {
        return Double.compare(price_sp, 0.0D) == 0 ? price : price_sp;
    }

    public long getMeasureId() {
        return measureId;
    }

    public int isDel() {
        return isDel;
    }

    public String getType() {
        return type;
    }

    public String getPicture() {
        return picture;
    }

    public double getBalance() {
        return balance;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getCategory() {
        return category;
    }

    public int getGroup_id() {
        return group_id;
    }
}
