/*
 * Sends changes to an existing product of the current store, using the product's own id both in
 * the call and on the returned response.
 */
package com.solrelor.register.network.requests.nomenclature;

import com.solrelor.register.components.objects.upload.ProductOutTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.nomenclature.UpdateProductResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateProductRequest extends BaseAppRequest<UpdateProductResponse> {
    private ProductOutTO product;

    public UpdateProductRequest(ProductOutTO product) {
        this.product = product;
    }

    @Override
    protected Observable<Response<UpdateProductResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().updateProduct(getHeaderMap(), product.getId(),
            product, AccountStorage.getInstance().getStoreId());
    }

    @Override
    protected UpdateProductResponse modifyResponse(UpdateProductResponse response){
        // The id is read from the product at response time, not stored at construction, so if the
        // caller changes the product's id in between, the response carries the new value.
        response.setProductId(product.getId());
        return response;
    }
}
