/*
 * Event with the fixed code CATALOG_FAVOURITE_SELECTED that carries the chosen Product.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.Product;

public class ProductFavSelectedMessageEvent extends MessageEvent {
    /**
     * Has no setter, so it keeps the value given to the constructor.
     */
    protected Product product;

    public ProductFavSelectedMessageEvent(Product product) {
        super(MessageEventCode.CATALOG_FAVOURITE_SELECTED);
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }
}
