/*
 * Holds one row linking a product to a modifier, with a count, barcode, remain id and timestamp,
 * and writes itself to storage through the shared daoHelper in ProductModifiers. It can be filled
 * by the full constructor (as the DAO does when reading rows), by setters, or by the Builder.
 * updateCount, update and insertOrReplace first change fields and then persist the whole object,
 * so the in-memory values and the stored row stay in step.
 */
package com.solrelor.register.dao;

import com.privevex.common.util.ObjectAnalyzer;

/*
* entity for product modifier
* */
public class ProductModifier {

    /**
     * Primary key; the DAO overwrites it with the SQLite row id after an insert.
     */
    private long product_modifier_id;
    private long product_id;
    private long modifier_id;
    /**
     * count, barcode and timestamp are boxed because their columns may be NULL; the id fields are
     * primitives and default to 0 when unset.
     */
    private Double count;
    private String barcode;
    private long remain_id;
    private Long timestamp;

    public ProductModifier() {}

    public ProductModifier(long product_modifier_id) {
        this.product_modifier_id = product_modifier_id;
    }

    public ProductModifier(long product_modifier_id, long product_id, long modifier_id,
                           Double count, String barcode, long remain_id, Long timestamp) {
        this.product_modifier_id = product_modifier_id;
        this.product_id = product_id;
        this.modifier_id = modifier_id;
        this.count = count;
        this.barcode = barcode;
        this.remain_id = remain_id;
        this.timestamp = timestamp;
    }

    public long getProduct_modifier_id() {
        return product_modifier_id;
    }

    public void setProduct_modifier_id(long product_modifier_id) {
        this.product_modifier_id = product_modifier_id;
    }

    public long getProduct_id() {
        return product_id;
    }

    public void setProduct_id(long product_id) {
        this.product_id = product_id;
    }

    public long getModifier_id() {
        return modifier_id;
    }

    public void setModifier_id(long modifier_id) {
        this.modifier_id = modifier_id;
    }

    public Double getCount() {
        return count;
    }

    public void setCount(Double count) {
        this.count = count;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public long getRemain_id() {
        return remain_id;
    }

    public void setRemain_id(long remain_id) {
        this.remain_id = remain_id;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /*
    * method that updates modifier count
    * */
    public void updateCount(Double count) {
        // The field is set before the call so the update writes the new value; a null count is
        // stored as NULL.
        this.count = count;
        ProductModifiers.daoHelper.update(this);
    }

    /*
    * method that updates modifier data
    * */
    public void update(double count, Integer remain_id, String barcode, long timestamp) {
        this.count = count;
        // remain_id must not be null: unboxing a null Integer throws NullPointerException before
        // anything is persisted, leaving count already changed in memory.
        this.remain_id = remain_id.intValue();
        this.barcode = barcode;
        this.timestamp = timestamp;
        ProductModifiers.daoHelper.update(this);
    }

    /*
    * method that inserts/replaces data
    * */
    public void insertOrReplace() {
        ProductModifiers.daoHelper.insertOrReplace(this);
    }

    @Override
    public String toString() {
        // The text form is produced by ObjectAnalyzer from this object, not assembled here.
        return new ObjectAnalyzer().toString(this);
    }

    /**
     * Copies each Builder field through the setters; any field never set on the Builder stays 0 or
     * null.
     */
    private ProductModifier(Builder builder) {
        setProduct_modifier_id(builder.product_modifier_id);
        setProduct_id(builder.product_id);
        setModifier_id(builder.modifier_id);
        setCount(builder.count);
        setBarcode(builder.barcode);
        setRemain_id(builder.remain_id);
        setTimestamp(builder.timestamp);
    }

    /**
     * Each method stores one value and returns the same Builder, so calls chain. For example, new
     * Builder().product_id(5).modifier_id(2).build() yields product_id 5, modifier_id 2,
     * product_modifier_id 0 and a null count.
     */
    public static final class Builder {
        private long product_modifier_id;
        private long product_id;
        private long modifier_id;
        private Double count;
        private String barcode;
        private long remain_id;
        private Long timestamp;

        public Builder() {}

        public Builder product_modifier_id(long val) {
            product_modifier_id = val;
            return this;
        }

        public Builder product_id(long val) {
            product_id = val;
            return this;
        }

        public Builder modifier_id(long val) {
            modifier_id = val;
            return this;
        }

        public Builder count(Double val) {
            count = val;
            return this;
        }

        public Builder barcode(String val) {
            barcode = val;
            return this;
        }

        public Builder remain_id(long val) {
            remain_id = val;
            return this;
        }

        /**
         * Sets the value that build() passes to setTimestamp.
         */
        public Builder remain_timestamp(Long val) {
            timestamp = val;
            return this;
        }

        public ProductModifier build() {
            return new ProductModifier(this);
        }
    }
}
