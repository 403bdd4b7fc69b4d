/*
 * Loads the favourites product list for one SPD and one storage. Both ids are fixed at
 * construction and passed directly as call arguments rather than through the parameter map, so any
 * map parameters are not sent.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.ProductsListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class FavouritesListRequest extends BaseAppObjectRequest<ProductsListResponse> {

    private final long spdId;
    private final long storageId;

    public FavouritesListRequest(long spdId, long storageId) {
        this.spdId = spdId;
        this.storageId = storageId;
    }

    @Override
    protected Observable<Response<ProductsListResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getFavouritesList(getHeaderMap(), spdId, storageId);
    }
}
