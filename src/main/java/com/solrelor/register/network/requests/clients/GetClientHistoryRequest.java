/*
 * Fetches a client's transaction history by sending the header map, the parameter map from
 * getHashMap() and a fixed value to getClientHistory. Unlike the other requests here, it extends
 * BaseAppRequest.
 */
package com.solrelor.register.network.requests.clients;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.bill.TransactionsListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetClientHistoryRequest extends BaseAppRequest<TransactionsListResponse> {
    @Override
    protected Observable<Response<TransactionsListResponse>> getRequestObservable() {
        addTokenToHeader();
        // The third argument is always 6L; nothing in this class lets a caller choose another
        // value.
        return getNetworkManager().getApiMethods().getClientHistory(getHeaderMap(), getHashMap(), 6L);
    }
}
