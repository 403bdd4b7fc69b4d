/*
 * Fetches the global list of currencies, built the same way as the country list request.
 */
package com.solrelor.register.network.requests.registration;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.registration.GlobalCurrencyListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class GlobalCurrencyListRequest extends BaseAppObjectRequest<GlobalCurrencyListResponse> {

    @Override
    protected Observable<Response<GlobalCurrencyListResponse>> getRequestObservable() {
        // Like the country list call, this skips addTokenToHeader, so it sends the maps without
        // that step.
        return getNetworkManager().getApiMethods().getGlobalCurrencyList(getHeaderMap(), getHashMap());
    }
}
