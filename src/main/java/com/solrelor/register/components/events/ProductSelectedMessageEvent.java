/*
 * Event with the fixed code CATEGORY_ITEM_SELECTED that carries a category id, a product, a
 * modifier id and an optional vertical view position.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.dao.Product;

/**
 * Продукт на форме Receipt выбран
 */
public class ProductSelectedMessageEvent extends MessageEvent {
    /**
     * A marker meaning no position was given. Readers of getViewY should compare against it before
     * using the value as a coordinate.
     */
    public static final int NO_VIEW_Y = -9999;
    protected long mCategoryId;
    protected Product mProduct;
    protected long mModifierId;
    /**
     * The three-argument constructor leaves this at NO_VIEW_Y, and only the four-argument
     * constructor or setViewY replaces it.
     */
    protected int mViewY = NO_VIEW_Y;

    public ProductSelectedMessageEvent(long categoryId, Product product, long modifierId) {
        super(MessageEventCode.CATEGORY_ITEM_SELECTED);
        mCategoryId = categoryId;
        mProduct = product;
        mModifierId = modifierId;
    }

    /**
     * categoryId is a boxed Long that is unboxed when passed to this(...), so a null argument
     * throws NullPointerException.
     */
    public ProductSelectedMessageEvent(Long categoryId, Product product, long modifierId, int viewY) {
        this(categoryId, product, modifierId);
        mViewY = viewY;
    }

    public long getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(long categoryId) {
        mCategoryId = categoryId;
    }

    public Product getProduct() {
        return mProduct;
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public long getModifierId() {
        return mModifierId;
    }

    public void setModifierId(long modifierId) {
        mModifierId = modifierId;
    }

    public int getViewY() {
        return mViewY;
    }

    public void setViewY(int viewY) {
        mViewY = viewY;
    }
}
