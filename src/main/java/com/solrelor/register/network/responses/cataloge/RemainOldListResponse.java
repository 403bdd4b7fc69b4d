/*
 * Deprecated list response of RemainOld items that also holds a product id and a modifier id, both
 * starting at 0.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.RemainOld;
import com.solrelor.register.network.responses.BaseListDataResponse;

@Deprecated
public class RemainOldListResponse extends BaseListDataResponse<RemainOld> {
    /**
     * Both ids change only through their setters, and nothing in the class ties them to the list
     * contents.
     */
    private long productId = 0;
    private long modifierId = 0;

    public long getModifierId() {
        return this.modifierId;
    }

    public void setModifierId(long modifierId) {
        this.modifierId = modifierId;
    }

    public long getProductId() {
        return this.productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    /**
     * This no-argument constructor leaves both ids at 0.
     */
    public RemainOldListResponse() {

    }

}
