/*
 * Fetches stock remains for one product in the store that AccountStorage reports when the call is
 * built. modifyResponse then writes the requested product id onto the response.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class RemainByProductRequest extends BaseAppRequest<RemainListResponse> {

    private long productId;

    public RemainByProductRequest(long productId) {
        this.productId = productId;
    }

    @Override
    protected Observable<Response<RemainListResponse>> getRequestObservable() {
        addTokenToHeader();

        return getNetworkManager().getApiMethods().getRemainByProduct(getHeaderMap(), productId, AccountStorage.getInstance().getStoreId());
    }

    @Override
    protected RemainListResponse modifyResponse(RemainListResponse baseResponse) {
        baseResponse.setProductId(productId);
        return baseResponse;
    }
}
