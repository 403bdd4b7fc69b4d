/*
 * Immutable value holding one favourite product's id and its place in the favourites order,
 * assembled through the nested Builder whose build() copies both values into the private
 * constructor.
 */
package com.solrelor.register.components.objects.nomenclature;

public class ProductFavouriteTO {

    // id товара
    protected long product_id;
    // позиция последовательности избранных товаров
    protected long position;

    private ProductFavouriteTO(final Builder builder) {
        product_id = builder.productId;
        position = builder.productPosition;
    }

    /**
     * Fields left unset stay 0, so calling build() without productPosition yields position 0.
     */
    public static final class Builder {

        private long productId;
        private long productPosition;

        public Builder() {
        }

        public Builder productId(final long val) {
            productId = val;
            return this;
        }

        public Builder productPosition(final long val) {
            productPosition = val;
            return this;
        }

        public ProductFavouriteTO build() {
            return new ProductFavouriteTO(this);
        }
    }
}
