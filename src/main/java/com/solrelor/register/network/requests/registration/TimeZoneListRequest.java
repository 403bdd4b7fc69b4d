/*
 * Fetches the time zones for one country, passing the country code as the "country_code"
 * parameter.
 */
package com.solrelor.register.network.requests.registration;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.registration.TimeZoneListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class TimeZoneListRequest extends BaseAppObjectRequest<TimeZoneListResponse> {
    public static final String PARAM_COUNTRY_CODE = "country_code";
    private final String countryCode;

    public TimeZoneListRequest(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    protected Observable<Response<TimeZoneListResponse>> getRequestObservable() {
        addTokenToHeader();
        // Added when the call is built, after the token step; a null code is passed to addParam as
        // it is, and addParam decides what to do with it.
        addParam(PARAM_COUNTRY_CODE, countryCode);
        return getNetworkManager().getApiMethods().getTimeZoneList(getHeaderMap(), getHashMap());
    }
}
