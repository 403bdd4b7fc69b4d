/*
 * Builds the authenticated call that binds transactions on the server: the token goes into the
 * header map first, then only the headers are sent to bindTransactions.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.account.BindTransactionsResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class BindTransactionsRequest extends BaseAppObjectRequest<BindTransactionsResponse> {

    @Override
    protected Observable<Response<BindTransactionsResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().bindTransactions(getHeaderMap());
    }
}
