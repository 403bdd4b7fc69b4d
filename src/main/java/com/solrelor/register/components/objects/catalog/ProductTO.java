/*
 * Catalog product as read from JSON, with Gson names mapping sku to article, marking_tag, sppr_id
 * and kit_type. Most getters return raw fields. The two price getters choose between a special or
 * base price and the plain price, VAT is parsed from a raw JsonElement on each read, and getImages
 * flattens the image list into its thumbnail sets.
 */
package com.solrelor.register.components.objects.catalog;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.vat.VatUtil;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

public class ProductTO {
    public static final int VAT_WITHOUT_NDS = -1;

    protected long id;
    protected String name;
    protected String barcode;
    @SerializedName("sku")
    protected String article;
    @SerializedName("marking_tag")
    private int markingTag;
    protected double price;

    protected double price_sp;
    protected double base_price;
    protected JsonElement stnds;
    protected double balance;
    protected double price_p;
    protected long measureId;
    protected int isDel;
    @SerializedName("sppr_id")
    protected int spprId;
    protected String type;
    protected String picture;
    protected long timestamp;
    protected String category;
    @SerializedName("kit_type")
    private int kitType;
    protected int group_id;

    protected boolean isDeviceFavourite;
    protected int deviceFavoritePosition;

    private List<ProductImageInfo> images;
    private String gtin;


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
     * Parsed by VatUtil.parseVat on every call rather than cached.
     */
    public double getStnds() {
        return VatUtil.parseVat(stnds);
    }

    public double getPrice() {
        // Uses price_sp unless it is exactly 0, e.g. price 100 with price_sp 80 gives 80, and with
        // price_sp 0 gives 100.
        return Double.compare(price_sp, 0d) == 0 ? price : price_sp;
    }

    public double getInitial_price() {
        // Same rule with base_price: a base price of 0 means none, so price is returned.
        return Double.compare(base_price, 0d) == 0 ? price : base_price;
    }

    public double getPrice_p() {
        return price_p;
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

    public int getKitType() {
        return kitType;
    }

    public int getMarkingTag() {
        return markingTag;
    }

    public int getSpprId() {
        return spprId;
    }

    public boolean getIsDeviceFavourite() {
        return isDeviceFavourite;
    }

    public int getDeviceFavoritePosition() {
        return deviceFavoritePosition;
    }

    public String getGtin() {
        return gtin;
    }

    /**
     * Builds a new list on each call with one entry per image, in image order; an image without
     * thumbnails adds a null entry, and no images give an empty list.
     */
    public List<ProductImageThumbnail> getImages() {
        List<ProductImageThumbnail> imageThumbnails = new ArrayList<>();

        if (images == null) {
            return imageThumbnails;
        }

        for (ProductImageInfo imageInfo : images) {
            imageThumbnails.add(imageInfo.thumbnails);
        }
        return imageThumbnails;
    }


    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }
}
