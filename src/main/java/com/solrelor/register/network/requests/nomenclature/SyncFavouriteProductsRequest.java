/*
 * Sends the set of favourite products to the server and hands back the reply unchanged. Unlike the
 * product requests beside it, the account value it passes comes from getSpdId rather than
 * getStoreId.
 */
package com.solrelor.register.network.requests.nomenclature;

import com.solrelor.register.components.objects.nomenclature.SyncProductFavouritesTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.nomenclature.SyncFavouriteProductResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class SyncFavouriteProductsRequest extends BaseAppRequest<SyncFavouriteProductResponse> {
    private SyncProductFavouritesTO productFavouritesTO;

    public SyncFavouriteProductsRequest(SyncProductFavouritesTO productFavouritesTO) {
        this.productFavouritesTO = productFavouritesTO;
    }

    @Override
    protected Observable<Response<SyncFavouriteProductResponse>> getRequestObservable() {
        addTokenToHeader();
        // The spd id is read from AccountStorage each time the call is built, not stored when the
        // request is created.
        return getNetworkManager().getApiMethods().syncFavouriteProducts(getHeaderMap(),
            AccountStorage.getInstance().getSpdId(),
            productFavouritesTO);
    }
    @Override
    protected SyncFavouriteProductResponse modifyResponse(SyncFavouriteProductResponse response){
        return response;
    }
}
