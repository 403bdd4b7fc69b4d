package com.solrelor.register.network.responses.nomenclature;

import com.solrelor.register.components.objects.catalog.UploadPhotoData;
import com.solrelor.register.network.responses.BaseResponse;

/**
 * Answer to a product photo upload; the product id is set by the request, not read from the server.
 */
public class UploadPhotoResponse extends BaseResponse {

    protected Long productId;

    protected UploadPhotoData data;

    public void setProductId(Long productId) {
        this.productId = productId;
    }

    public Long getProductId() {
        return productId;
    }

    public UploadPhotoData getData() {
        return data;
    }
}
