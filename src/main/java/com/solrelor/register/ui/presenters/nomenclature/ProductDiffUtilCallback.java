/*
 * Tells RecyclerView's DiffUtil how an old and a new product list differ. Two rows are the same
 * item when their ids match. Their contents are equal when the id, name, barcode, picture, price
 * and timestamp all match.
 */
package com.solrelor.register.ui.presenters.nomenclature;

import androidx.recyclerview.widget.DiffUtil;

import com.solrelor.register.dao.Product;
import com.privevex.common.util.Util;

import java.util.Collections;
import java.util.List;

public class ProductDiffUtilCallback extends DiffUtil.Callback {
    private final List<Product> oldList;
    private final List<Product> newList;

    public ProductDiffUtilCallback(final List<Product> oldList, final List<Product> newList) {
        // A null list is treated as empty, so the size and get calls never face a null list.
        this.oldList = oldList == null ? Collections.emptyList() : oldList;
        this.newList = newList == null ? Collections.emptyList() : newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        final Product oldProduct = oldList.get(oldItemPosition);
        final Product newProduct = newList.get(newItemPosition);

        // Only the id decides identity. A product whose other fields changed still counts as the
        // same row, and areContentsTheSame decides whether to redraw it.
        return oldProduct.getId() == newProduct.getId();
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        final Product oldProduct = oldList.get(oldItemPosition);
        final Product newProduct = newList.get(newItemPosition);

        // Name, barcode and picture each go through Util.notEmptyString before equals is called on
        // them.
        return oldProduct.getId() == newProduct.getId() && name(oldProduct).equals(name(newProduct)) &&
                barcode(oldProduct).equals(barcode(newProduct)) &&
                picture(oldProduct).equals(picture(newProduct)) &&
                oldProduct.getPrice() == newProduct.getPrice() &&
                timestamp(oldProduct) == timestamp(newProduct);
    }

    private String name(final Product product) {
        return Util.notEmptyString(product.getName());
    }

    private String picture(final Product product) {
        return Util.notEmptyString(product.getPicture());
    }

    private String barcode(final Product product) {
        return Util.notEmptyString(product.getBarcode());
    }

    private long timestamp(final Product product) {
        final Long productTimestamp = product.getTimestamp();
        // A null timestamp counts as 0. A product with no timestamp and one with timestamp 0
        // therefore compare equal here.
        return productTimestamp == null ? 0 : productTimestamp;
    }
}
