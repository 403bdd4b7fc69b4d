/*
 * Fetches the currency list through getCurrencyList with the header map and parameters supplied by
 * callers. FIELD_TIMESTAMP names the key a caller can use to add a timestamp.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.CurrencyListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class CurrencyListRequest extends BaseAppObjectRequest<CurrencyListResponse> {

    public static final String FIELD_TIMESTAMP = "timestamp";

    @Override
    protected Observable<Response<CurrencyListResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getCurrencyList(getHeaderMap(), getHashMap());
    }
}
