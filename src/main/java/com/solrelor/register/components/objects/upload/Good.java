/*
 * Describes one goods line of an uploaded transaction and is serialized by Gson. The
 * @SerializedName annotations set the JSON keys, and fields without one go out under their Java
 * names. In code, instances come only from Builder: each setter stores one value and returns the
 * builder for chaining, and build() hands the builder to the private constructor, which copies
 * every field. TransactionOutTO.Builder.goods(List<Good>) turns a list of these into a JSON
 * string.
 */
package com.solrelor.register.components.objects.upload;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.enums.SpecialTaxationType;

import java.util.HashMap;

public class Good {

    /**
     * The empty-string initializer does not survive construction, because the constructor assigns
     * builder.remains_barcode, which is null unless remains_barcode(...) was called.
     */
    private String remains_barcode = "";
    private String container;
    /**
     * код товара
     **/
    private long product_id;
    /**
     * единица измерения
     **/
    private long measureId;
    /**
     * price_d (начальная цена)
     **/
    @SerializedName("price_d")
    protected double initialPrice;
    /**
     * price(цена после скидки)
     **/
    @SerializedName("price")
    private double actualPrice;
    /**
     * discount_item
     **/
    @SerializedName("discount_item")
    private double discountAmount;
    /**
     * количество
     **/
    private double count;
    /**
     * stnds сумма ндс
     **/
    @SerializedName("stnds")
    private double vat;

    /**
     * Holds the map passed to the builder by reference, so later changes the caller makes to that
     * map also appear in this Good.
     */
    protected HashMap<Integer, Properties> properties;

    /**
     * The marking fields and markingType are final and set only from the builder; if the builder
     * never received them, they hold null strings and markingType 0.
     */
    @SerializedName("marking_body")
    private final String markingBody;

    @SerializedName("marking_raw")
    private final String markingRaw;

    @SerializedName("sppr_id")
    private int spprId;

    /**
     * цена по предоплате
     **/
    @SerializedName("original_price")
    private Double prepaymentPrice;

    @SerializedName("marking_tag")
    private final int markingType;

    /**
     * Stores a numeric code, not the enum; the builder starts it at the code of
     * SpecialTaxationType.INCLUDE.
     */
    @SerializedName("tax_type")
    private int taxType;

    @SerializedName("sumnds")
    private double sumnds;


    /**
     * Copies each builder field one to one with no checks or derived values, so any relation
     * between initialPrice, actualPrice, discountAmount, vat and sumnds has to be worked out by
     * the caller.
     */
    private Good(Builder builder) {
        container = builder.container;
        product_id = builder.product_id;
        measureId = builder.measureId;
        initialPrice = builder.initialPrice;
        actualPrice = builder.actualPrice;
        discountAmount = builder.discountAmount;
        count = builder.count;
        remains_barcode = builder.remains_barcode;
        vat = builder.vat;
        properties = builder.properties;
        markingBody = builder.markingBody;
        markingRaw = builder.markingRaw;
        spprId = builder.spprId;
        prepaymentPrice = builder.prepaymentPrice;
        markingType = builder.markingType;
        taxType = builder.taxType;
        sumnds = builder.sumnds;
    }


    /**
     * The builder is not reset by build(), so calling build() twice gives two Good objects with
     * the same values that share the same properties map.
     */
    public static final class Builder {
        private String container;
        private long product_id;
        private long measureId;
        private double initialPrice;
        private double actualPrice;
        private double discountAmount;
        private double count;
        private String remains_barcode;
        private double vat;
        private HashMap<Integer, Properties> properties;
        private String markingBody;

        private String markingRaw;
        private int spprId;

        /**
         * цена по предоплате
         **/
        private Double prepaymentPrice;

        private int markingType;

        private double sumnds;

        /**
         * Tax code used when neither taxType overload is called.
         */
        private int taxType = SpecialTaxationType.INCLUDE.getCode();

        /**
         * A null enum is ignored and the current code is kept, so taxType(null) leaves INCLUDE in
         * place unless an earlier call changed it.
         */
        public Builder taxType(SpecialTaxationType taxType) {
            if (taxType != null) this.taxType = taxType.getCode();
            return this;
        }

        /**
         * Takes a raw code with no range check; any int is stored as given.
         */
        public Builder taxType(int taxType) {
            this.taxType = taxType;
            return this;
        }

        public Builder container(String container) {
            this.container = container;
            return this;
        }

        public Builder product_id(long product_id) {
            this.product_id = product_id;
            return this;
        }

        public Builder measureId(long measureId) {
            this.measureId = measureId;
            return this;
        }

        public Builder initialPrice(double initialPrice) {
            this.initialPrice = initialPrice;
            return this;
        }

        public Builder actualPrice(double actualPrice) {
            this.actualPrice = actualPrice;
            return this;
        }

        public Builder discountAmount(double discountAmount) {
            this.discountAmount = discountAmount;
            return this;
        }

        public Builder count(double count) {
            this.count = count;
            return this;
        }

        public Builder remains_barcode(String remains_barcode) {
            this.remains_barcode = remains_barcode;
            return this;
        }

        public Builder properties(HashMap<Integer, Properties> properties) {
            this.properties = properties;
            return this;
        }

        public Builder vat(double vat) {
            this.vat = vat;
            return this;
        }

        public Builder markingBody(String markingBody) {
            this.markingBody = markingBody;
            return this;
        }

        public Builder markingRaw(String markingRaw) {
            this.markingRaw = markingRaw;
            return this;
        }

        public Builder spprId(int spprId) {
            this.spprId = spprId;
            return this;
        }

        /**
         * Boxed Double, so null can stand for an unset prepayment price, unlike the primitive
         * price fields, which default to 0.
         */
        public Builder prepaymentPrice(Double prepaymentPrice) {
            this.prepaymentPrice = prepaymentPrice;
            return this;
        }

        public Good build() {
            return new Good(this);
        }

        public Builder markingType(int type){
            markingType = type;
            return this;
        }

        public Builder sumnds(double sumnds) {
            this.sumnds = sumnds;
            return this;
        }
    }
}
