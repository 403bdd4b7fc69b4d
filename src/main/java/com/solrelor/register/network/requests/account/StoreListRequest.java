/*
 * Fetches the store list: the token is added to the headers, then the headers and accumulated
 * parameters are sent to getStoreList for a StoresResponse.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.StoresResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class StoreListRequest extends BaseAppRequest<StoresResponse> {

    public StoreListRequest() {
    }

    @Override
    protected Observable<Response<StoresResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getStoreList(getHeaderMap(), getHashMap());
    }


}
