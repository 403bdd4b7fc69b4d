/*
 * Fetches the global list of countries.
 */
package com.solrelor.register.network.requests.registration;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.registration.GlobalCountryListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class GlobalCountryListRequest extends BaseAppObjectRequest<GlobalCountryListResponse> {

    @Override
    protected Observable<Response<GlobalCountryListResponse>> getRequestObservable() {
        // No addTokenToHeader call is made here and no parameters are added, so the header and
        // parameter maps are passed as the base class holds them.
        return getNetworkManager().getApiMethods().getGlobalCountryList(getHeaderMap(), getHashMap());
    }
}
