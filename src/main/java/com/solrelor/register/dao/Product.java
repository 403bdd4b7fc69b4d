/*
 * Holds one catalog product's fields and ties them to storage and to other lookups. Each update
 * method writes the product back through the Products DAO helper. Stock is read either from the
 * product's own balance or from ProductModifier records found by product id and modifier id.
 * Images are fetched from ProductImages on first use and then kept on the instance. Products can
 * be built with the nested Builder, copied with clone, or passed between Android components as a
 * Parcel, where writeToParcel and the Parcel constructor must keep the same field order. Two
 * products are equal when their ids match, whatever their other fields hold.
 */
package com.solrelor.register.dao;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solrelor.register.components.enums.ImageSize;
import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.components.objects.catalog.Remain;
import com.solrelor.register.components.objects.catalog.RemainOld;
import com.solrelor.register.components.vat.VatUtil;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.List;

public class Product implements Parcelable, Cloneable {

    private long id;
    private String barcode;
    private String name;
    /**
     * Passed unchanged to VatUtil by getVat and isVatValid; boxed, so it can be null and goes into
     * parcels through writeValue.
     */
    private Double stnds;
    /**
     * A value of exactly +0.0 marks a free-price product in withFreePrice, and hasDiscount
     * compares it against initial_price.
     */
    private double price;
    private double price_p;
    private long measureId;
    private Integer isDel;
    /**
     * hasPositiveBalance calls equals on this value, so it must not be null when that method runs.
     */
    private String type; // to ProductType
    private String picture;
    private Long color_id;
    /**
     * Used as stock only while the product has no modifier records; once any exist,
     * getBalanceWithModifiers ignores this value.
     */
    private double balance;
    private Long timestamp;
    private Long group_id;
    private String article;

    private long remain_id;
    private Long remain_timestamp;

    private Integer kit_type;
    private int marking_tag;
    private int sppr_id;

    private String gtin;
    /**
     * Null means no base price is known, and hasDiscount then reports no discount.
     */
    private Double initial_price;
    private boolean isDeviceFavourite;
    private int listPosition;

    /**
     * Filled on the first getImages call and cached. It is not written to parcels, not set by the
     * Builder, and shared by reference with clones.
     */
    private List<ProductImage> images;

    public Product() {

    }

    public Product(long id) {
        this.id = id;
    }

    /**
     * Arguments follow a different order from the field declarations: price_p comes after sppr_id,
     * and the last argument, base_price, fills initial_price. images stays null here.
     */
    public Product(long id, String barcode, String name, Double stnds, double price, long measureId, Integer isDel, String type, String picture, Long colorId, double balance, Long timestamp, Long groupId, String article, long remains_id, Long remains_timestamp, Integer kit_type, int marking_tag, int sppr_id, double price_p, String gtin, boolean isDeviceFavourite, int listPosition, Double base_price) {
        this.id = id;
        this.barcode = barcode;
        this.name = name;
        this.stnds = stnds;
        this.price = price;
        this.measureId = measureId;
        this.isDel = isDel;
        this.type = type;
        this.picture = picture;
        this.color_id = colorId;
        this.balance = balance;
        this.timestamp = timestamp;
        this.group_id = groupId;
        this.article = article;
        this.remain_id = remains_id;
        this.remain_timestamp = remains_timestamp;
        this.kit_type = kit_type;
        this.marking_tag = marking_tag;
        this.sppr_id = sppr_id;
        this.price_p = price_p;
        this.gtin = gtin;
        this.isDeviceFavourite = isDeviceFavourite;
        this.listPosition = listPosition;
        this.initial_price = base_price;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getStnds() {
        return stnds;
    }

    public void setStnds(Double stnds) {
        this.stnds = stnds;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getMeasureId() {
        return measureId;
    }

    public void setMeasureId(long measureId) {
        this.measureId = measureId;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Long getColor_id() {
        return color_id;
    }

    public void setColor_id(Long color_id) {
        this.color_id = color_id;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Long group_id) {
        this.group_id = group_id;
    }

    public String getArticle() {
        return article;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public long getRemain_id() {
        return remain_id;
    }

    public void setRemain_id(long remain_id) {
        this.remain_id = remain_id;
    }

    public Long getRemain_timestamp() {
        return remain_timestamp;
    }

    public void setRemain_timestamp(Long remain_timestamp) {
        this.remain_timestamp = remain_timestamp;
    }

    public Integer getKit_type() {
        return kit_type;
    }

    public void setKit_type(Integer kit_type) {
        this.kit_type = kit_type;
    }

    public int getMarking_tag() {
        return marking_tag;
    }

    public void setMarking_tag(int marking_tag) {
        this.marking_tag = marking_tag;
    }

    public int getSppr_id() {
        return sppr_id;
    }

    public void setSppr_id(int sppr_id) {
        this.sppr_id = sppr_id;
    }

    public double getPrice_p() {
        return price_p;
    }

    public void setPrice_p(double price_p) {
        this.price_p = price_p;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public boolean getIsDeviceFavourite() {
        return this.isDeviceFavourite;
    }

    public void setIsDeviceFavourite(boolean isDeviceFavourite) {
        this.isDeviceFavourite = isDeviceFavourite;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public Double getInitial_price() {
        return initial_price;
    }

    public void setInitial_price(Double base_price) {
        this.initial_price = base_price;
    }

    public double getVat() {
        return VatUtil.getNationalVat(stnds);
    }

    public boolean isVatValid() {
        return VatUtil.isVatValid(stnds);
    }

    /**
     * True when this id equals the id Products reports for the client discount; isDiscount below
     * does the same with the plain discount id.
     */
    public boolean isClientDiscount() {
        return getId() == Products.getClientDiscountId();
    }

    public boolean isDiscount() {
        return getId() == Products.getDiscountId();
    }

    public boolean withFreePrice() {
        // Compares raw bits, so only +0.0 counts as free: -0.0 has its sign bit set and NaN has
        // non-zero bits, so both give false.
        return Double.doubleToLongBits(price) == 0;
    }

    /**
     * synchronized locks only this instance, so it does not order calls made on other Product
     * objects that share the same id.
     */
    public synchronized void insertOrReplace() {
        Products.mDaoHelper.insertOrReplace(this);
    }

    public double getBalanceByModifier(long modifierId) {
        // Looks up the modifier record for this product and the given modifier id; when there is
        // none, the product's own balance is the answer.
        ProductModifier modifier = ProductModifiers.getForProductByModifier(getId(), modifierId);
        if (modifier == null) {
            return getBalance();
        } else {
            return modifier.getCount();
        }
    }

    public long getRemainIdByModifier(long modifierId) {
        ProductModifier modifier = ProductModifiers.getForProductByModifier(getId(), modifierId);
        if (modifier == null) {
            // -1 signals that no modifier record exists for this product and modifier id.
            return -1;
        } else {
            return modifier.getRemain_id();
        }
    }

    /**
     * Each update method sets one field and then calls update, which passes this whole object to
     * the Products helper.
     */
    public void updateBalance(double balance) {
        setBalance(balance);
        update();
    }

    public void updatePrice(double price) {
        setPrice(price);
        update();
    }

    public void updateInitialPrice(double initialPrice) {
        setInitial_price(initialPrice);
        update();
    }

    public void update() {
        Products.mDaoHelper.update(this);
    }

    public void updateBalanceByModifier(long modifierId, double balance) {
        // Modifier id 0 means no modifier, so the call does nothing; an id with no matching record
        // is also ignored.
        if (modifierId == 0) return;
        ProductModifier modifier = ProductModifiers.getForProductByModifier(getId(), modifierId);
        if (modifier != null) {
            modifier.updateCount(balance);
        }
    }

    public void updatesWithModifierFromRemains(long modifierId, double balance, long timestamp, RemainOld remain) {
        // Expects a record for this product and modifier to exist. The result is used without a
        // null check, so a missing record, or a null remain, throws NullPointerException. Only the
        // modifier record changes, not the product's balance.
        ProductModifier productModifier = ProductModifiers.getForProductByModifier(getId(), modifierId);
        productModifier.update(balance, remain.getRemainId(), remain.getBarcode(), timestamp);
    }

    public void increaseBalance(double count) {
        // Adds to the current field and saves: a balance of 5.0 with count -2.0 becomes 3.0, so a
        // negative count lowers stock.
        updateBalance(getBalance() + count);
    }

    public void increaseBalanceByModifier(long modifierId, double count) {
        // Follows the same rules as updateBalanceByModifier: id 0 or a missing record leaves
        // everything unchanged; otherwise the modifier count becomes its old count plus count.
        if (modifierId == 0) return;
        ProductModifier productModifier = ProductModifiers.getForProductByModifier(getId(), modifierId);
        if (productModifier != null) {
            productModifier.updateCount(productModifier.getCount() + count);
        }
    }

    private double getBalanceWithModifiers() {
        List<ProductModifier> modifiers = getModifiers();
        // Once any modifier exists, stock is the sum of the modifier counts and the product's own
        // balance is not added: counts 2.0 and 3.0 give 5.0 even when balance is 10.0.
        if (modifiers.isEmpty()) {
            return getBalance();
        } else {
            double balance = 0.0;
            for (ProductModifier modifier : modifiers) {
                balance = balance + modifier.getCount();
            }
            return balance;
        }
    }

    public boolean hasPositiveBalance() {
        // Because && binds tighter than ||, this reads as: a service, or a set whose kit type is
        // KIT_TYPE_1, or stock above zero. Integer.valueOf(...).equals keeps a null kit_type from
        // throwing; a set of another kit type still passes if its stock is above zero.
        return getType().equals(ProductType.SERVICE.valueString())
                || getType().equals(ProductType.SET.valueString()) && Integer.valueOf(ProductType.KIT_TYPE_1).equals(getKit_type())
                || getBalanceWithModifiers() > 0;
    }

    // update product
    public void updateWithRemain(Remain remain) {
        // A null remain leaves the product untouched; otherwise every field below is overwritten
        // and the product is saved once at the end.
        if (remain == null) return;
        setName(remain.getName());
        setPicture(remain.getPicture());
        setPrice(remain.getPrice());
        setInitial_price(remain.getBasePrice());
        setBalance(remain.getBalance());
        setMeasureId(remain.getMeasureId());
        // Prefers the remain's own barcode and falls back to the general barcode when that one is
        // null or empty.
        setBarcode(TextUtils.isEmpty(remain.getRemains_barcode()) ? remain.getBarcode() : remain.getRemains_barcode());
        setArticle(remain.getArticle());
        setStnds(remain.getStnds());
        setRemain_timestamp(remain.getTimestamp());
        setRemain_id(remain.getRemains_id());
        setKit_type(remain.getKitType());
        setMarking_tag(remain.getMarkingTag());
        update();
    }

    public boolean hasModifiers() {
        List<ProductModifier> modifiers = getModifiers();
        // Treats both a null list and an empty list as having no modifiers.
        return (modifiers != null && modifiers.size() > 0);
    }

    public List<ProductModifier> getModifiers() {
        return ProductModifiers.getModifiersForProduct(getId());
    }

    public Measure getMeasure() {
        return Measures.getById(getMeasureId());
    }

    public List<ProductImage> getImages() {
        // Cached after the first lookup. ProductImages.getList returns an empty list rather than
        // null when the query fails, so a failed read is cached too and not retried on this
        // instance.
        if (images == null) {
            images = ProductImages.getList(getId());
        }
        return images;
    }

    public String getDisplayImage(ImageSize size) {
        String displayImage = "";
        // Scans every image and keeps the last one whose size id matches, so the later of several
        // matches wins.
        for (final ProductImage image : getImages()) {
            if (image.getSize() == size.getId()) {
                displayImage = image.getUri();
            }
        }
        // When no image matches or its uri is empty, the picture field is returned instead, and
        // that may itself be null.
        if (TextUtils.isEmpty(displayImage)) displayImage = getPicture();
        return displayImage;
    }

    public boolean hasDiscount() {
        // No discount without an initial price; otherwise any difference counts, in either
        // direction: price 80.0 with initial price 100.0 gives true, and 120.0 would too.
        return getInitial_price() != null && Double.compare(getPrice(), getInitial_price()) != 0;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares its String and boxed fields and
        // the cached images list with this object.
        return super.clone();
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        // Identity rests on id alone, matching hashCode; the getClass check keeps subclasses from
        // ever equalling a Product.
        return id == product.id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits: for id 2^32 + 1 the shift gives 1, the XOR gives 2^32,
        // and the int cast leaves 0.
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Builder.initial_price is a primitive double, so a built product always has a non-null
     * initial price, 0.0 if none was set, and hasDiscount is then true for any non-zero price.
     * sppr_id is unboxed here, so passing null to Builder.sppr_id makes build throw.
     */
    private Product(Builder builder) {
        setId(builder.id);
        setBarcode(builder.barcode);
        setName(builder.name);
        setStnds(builder.stnds);
        setPrice(builder.price);
        setMeasureId(builder.measureId);
        setIsDel(builder.isDel);
        setType(builder.type);
        setPicture(builder.picture);
        setColor_id(builder.color_id);
        setBalance(builder.balance);
        setTimestamp(builder.timestamp);
        setGroup_id(builder.group_id);
        setArticle(builder.article);
        setRemain_id(builder.remain_id);
        setRemain_timestamp(builder.remain_timestamp);
        setKit_type(builder.kit_type);
        setMarking_tag(builder.marking_tag);
        setSppr_id(builder.sppr_id);
        setPrice_p(builder.price_p);
        setIsDeviceFavourite(builder.isDeviceFavourite);
        setListPosition(builder.listPosition);
        setGtin(builder.gtin);
        setInitial_price(builder.initial_price);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nullable boxed fields go through writeValue so that null survives the round trip; the
        // primitive fields cannot carry null.
        dest.writeLong(this.id);
        dest.writeString(this.barcode);
        dest.writeString(this.name);
        dest.writeValue(this.stnds);
        dest.writeDouble(this.price);
        dest.writeLong(this.measureId);
        dest.writeValue(this.isDel);
        dest.writeString(this.type);
        dest.writeString(this.picture);
        dest.writeValue(this.color_id);
        dest.writeDouble(this.balance);
        dest.writeValue(this.timestamp);
        dest.writeValue(this.group_id);
        dest.writeString(this.article);
        dest.writeLong(this.remain_id);
        dest.writeValue(this.remain_timestamp);
        dest.writeValue(this.kit_type);
        dest.writeInt(this.marking_tag);
        dest.writeInt(this.sppr_id);
        dest.writeDouble(this.price_p);
        dest.writeString(this.gtin);
        dest.writeValue(this.initial_price);
        // Stored as a byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.isDeviceFavourite ? (byte) 1 : (byte) 0);
        dest.writeInt(this.listPosition);
    }

    /**
     * Must read in exactly the order writeToParcel writes, since reordering either side shifts
     * every later field.
     */
    protected Product(Parcel in) {
        this.id = in.readLong();
        this.barcode = in.readString();
        this.name = in.readString();
        this.stnds = (Double) in.readValue(Double.class.getClassLoader());
        this.price = in.readDouble();
        this.measureId = in.readLong();
        this.isDel = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = in.readString();
        this.picture = in.readString();
        this.color_id = (Long) in.readValue(Long.class.getClassLoader());
        this.balance = in.readDouble();
        this.timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.group_id = (Long) in.readValue(Long.class.getClassLoader());
        this.article = in.readString();
        this.remain_id = in.readLong();
        this.remain_timestamp = (Long) in.readValue(Long.class.getClassLoader());
        this.kit_type = (Integer) in.readValue(Integer.class.getClassLoader());
        this.marking_tag = in.readInt();
        this.sppr_id = in.readInt();
        this.price_p = in.readDouble();
        this.gtin = in.readString();
        this.initial_price = (Double) in.readValue(Double.class.getClassLoader());
        this.isDeviceFavourite = in.readByte() != 0;
        this.listPosition = in.readInt();
    }

    /**
     * Android finds this field by its name, CREATOR, to rebuild Product objects and arrays from a
     * Parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        /**
         * Create a new instance of the Parcelable class, instantiating it
         * from the given Parcel whose data had previously been written by
         * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
         *
         * @param source The Parcel to read the object's data from.
         * @return Returns a new instance of the Parcelable class.
         */
        @Override
        public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        /**
         * Create a new array of the Parcelable class.
         *
         * @param size Size of the array.
         * @return Returns an array of the Parcelable class, with every entry
         * initialized to null.
         */
        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    /**
     * Each chained setter returns the same builder. Unset fields keep Java defaults; remain_id and
     * sppr_id are set to 0 explicitly.
     */
    public static final class Builder {
        private long id;
        private String barcode;
        private String name;
        private Double stnds;
        private double price;
        private double price_p;
        private long measureId;
        private Integer isDel;
        private String type;
        private String picture;
        private Long color_id;
        private double balance;
        private Long timestamp;
        private Long group_id;
        private String article;
        private long remain_id = 0;
        public Long remain_timestamp;
        private Integer kit_type;
        private Integer sppr_id = 0;
        private int marking_tag;
        private boolean isDeviceFavourite;
        private int listPosition;
        private String gtin;
        /**
         * Primitive, unlike Product's Double field, so a built product never carries a null
         * initial price.
         */
        private double initial_price;

        public Builder() {
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder barcode(String val) {
            barcode = val;
            return this;
        }

        public Builder name(String val) {
            name = val;
            return this;
        }

        public Builder stnds(Double val) {
            stnds = val;
            return this;
        }

        public Builder price(double val) {
            price = val;
            return this;
        }

        public Builder price_p(double val) {
            price_p = val;
            return this;
        }

        public Builder measureId(long val) {
            measureId = val;
            return this;
        }

        public Builder isDel(Integer val) {
            isDel = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder picture(String val) {
            picture = val;
            return this;
        }

        public Builder color_id(Long val) {
            color_id = val;
            return this;
        }

        public Builder balance(double val) {
            balance = val;
            return this;
        }

        public Builder timestamp(Long val) {
            timestamp = val;
            return this;
        }

        public Builder group_id(Long val) {
            group_id = val;
            return this;
        }

        public Builder article(String val) {
            article = val;
            return this;
        }

        public Builder remain_id(long val) {
            remain_id = val;
            return this;
        }

        public Builder remain_timestamp(Long val) {
            remain_timestamp = val;
            return this;
        }

        public Builder kit_type(Integer val) {
            kit_type = val;
            return this;
        }

        public Builder sppr_id(Integer val) {
            sppr_id = val;
            return this;
        }

        /**
         * Overloads the boxed version above: a long argument picks this one and is autoboxed,
         * while a Long picks the other, which also accepts null; kit_type below follows the same
         * pattern.
         */
        public Builder remain_timestamp(long val) {
            remain_timestamp = val;
            return this;
        }

        public Builder kit_type(int val) {
            kit_type = val;
            return this;
        }

        public Builder marking_tag(int val) {
            marking_tag = val;
            return this;
        }

        public Builder isDeviceFavourite(boolean val) {
            isDeviceFavourite = val;
            return this;
        }

        public Builder listPosition(int val) {
            listPosition = val;
            return this;
        }

        public Builder gtin(String val) {
            gtin = val;
            return this;
        }

        public Builder initial_price(double val) {
            initial_price = val;
            return this;
        }

        public Product build() {
            return new Product(this);
        }
    }


}
