/*
 * Calls getAdvancePaymentProductId with the header map and whatever parameters callers put in the
 * map. This class adds no parameters of its own.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.AdvancedPaymentResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class AdvancedPaymentRequest extends BaseAppObjectRequest<AdvancedPaymentResponse> {

    @Override
    protected Observable<Response<AdvancedPaymentResponse>> getRequestObservable() {
        addTokenToHeader();

        return getNetworkManager().getApiMethods().getAdvancePaymentProductId(getHeaderMap(), getHashMap());
    }
}
