/*
 * Asks the server to delete one product of the current store by id, and copies that id onto the
 * response.
 */
package com.solrelor.register.network.requests.nomenclature;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.nomenclature.DeleteProductResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class DeleteProductRequest extends BaseAppRequest<DeleteProductResponse> {
    private long productId;

    public DeleteProductRequest(long productId) {
        this.productId = productId;
    }

    @Override
    protected Observable<Response<DeleteProductResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().deleteProduct(getHeaderMap(), productId,
            AccountStorage.getInstance().getStoreId());
    }

    @Override
    protected DeleteProductResponse modifyResponse(DeleteProductResponse response){
        // The id set here is the one given to the constructor, not one read from the server's
        // reply.
        response.setProductId(productId);
        return response;
    }
}
