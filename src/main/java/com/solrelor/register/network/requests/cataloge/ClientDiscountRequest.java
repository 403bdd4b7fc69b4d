/*
 * Requests client discounts through getClientDiscount. The header map and any parameters added by
 * callers are passed along unchanged, and this class adds none itself.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.ClientDiscountResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class ClientDiscountRequest extends BaseAppObjectRequest<ClientDiscountResponse> {

    public ClientDiscountRequest() {
    }

    @Override
    protected Observable<Response<ClientDiscountResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getClientDiscount(getHeaderMap(), getHashMap());
    }

    /**
     * Static and constant: it returns true and reads no state.
     */
    public static boolean isExists() {
        return true;
    }
}
