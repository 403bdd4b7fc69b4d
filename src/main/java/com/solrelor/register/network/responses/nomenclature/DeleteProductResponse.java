/*
 * Holds the reply to a product deletion: a DeleteProductData payload, read through getData and
 * printed by toString, and a productId stored and read through its accessors. The class has no
 * setter for data, so only code outside these methods can fill it.
 */
package com.solrelor.register.network.responses.nomenclature;

import com.solrelor.register.components.objects.catalog.DeleteProductData;
import com.solrelor.register.network.responses.BaseResponse;

public class DeleteProductResponse extends BaseResponse {

    protected long productId;

    protected DeleteProductData data;

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public long getProductId() {
        return productId;
    }

    public DeleteProductData getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints only data, leaving out productId and the base fields.
        return String.valueOf(data);
    }
}
