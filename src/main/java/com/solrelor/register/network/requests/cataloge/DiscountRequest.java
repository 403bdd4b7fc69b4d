/*
 * Requests discounts through getDiscount, passing the header map and any parameters callers put in
 * the map.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.DiscountResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class DiscountRequest extends BaseAppObjectRequest<DiscountResponse> {

    public DiscountRequest() {
    }

    @Override
    protected Observable<Response<DiscountResponse>> getRequestObservable() {
        addTokenToHeader();

        return getNetworkManager().getApiMethods().getDiscount(getHeaderMap(), getHashMap());
    }

    /**
     * Static and constant: it returns true and reads no state, just as
     * ClientDiscountRequest.isExists does.
     */
    public static boolean isExists() {
        return true;
    }
}
