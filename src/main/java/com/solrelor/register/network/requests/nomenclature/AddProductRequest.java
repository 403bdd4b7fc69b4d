/*
 * Sends a new product to the server for the current store and returns the server's answer tagged
 * with the product's local id. The constructor fixes the id before the request is built, and
 * modifyResponse writes the saved id back onto the response.
 */
package com.solrelor.register.network.requests.nomenclature;

import com.solrelor.register.components.objects.upload.ProductOutTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.nomenclature.UpdateProductResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class AddProductRequest extends BaseAppRequest<UpdateProductResponse> {
    private ProductOutTO product;
    /**
     * Id the product had before the constructor reset it, kept so that a negative local id
     * survives for the response.
     */
    private final long productId;

    public AddProductRequest(ProductOutTO product) {
        this.product = product;
        productId = product.getId();
        // Negative ids are cleared to 0 on the caller's own object before sending: for example, id
        // -7 is sent as 0 while productId keeps -7 for the response.
        if(productId<0){
            product.setId(0);
        }
    }

    @Override
    protected Observable<Response<UpdateProductResponse>> getRequestObservable() {
        // The header map is read only after addTokenToHeader has run, so the call sees whatever
        // that step added.
        addTokenToHeader();
        return getNetworkManager().getApiMethods().addProduct(getHeaderMap(), product,
            AccountStorage.getInstance().getStoreId());
    }

    @Override
    protected UpdateProductResponse modifyResponse(UpdateProductResponse response){
        response.setProductId(productId);
        return response;
    }
}
