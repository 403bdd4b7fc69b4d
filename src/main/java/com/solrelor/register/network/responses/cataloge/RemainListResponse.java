/*
 * Adds a product id alongside the list of Remain items; the id starts at 0 and changes only
 * through setProductId.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.components.objects.catalog.Remain;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class RemainListResponse extends BaseListDataResponse<Remain> {
    /**
     * Nothing ties this id to the list contents, so it keeps whatever value the caller last set.
     */
    private long productId = 0;

    public RemainListResponse() { }

    public long getProductId() {
        return this.productId;
    }

    public void setProductId(long id) {
        this.productId = id;
    }
}
