/*
 * Sends an authenticated request with the accumulated parameters to getStoreList and expects a
 * StoresResponse, the same call StoreListRequest makes.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.StoresResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetTransactionListForPeriodRequest extends BaseAppRequest<StoresResponse> {

    public GetTransactionListForPeriodRequest() {
    }

    @Override
    protected Observable<Response<StoresResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getStoreList(getHeaderMap(), getHashMap());
    }


}
