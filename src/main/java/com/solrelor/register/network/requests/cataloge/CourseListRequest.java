/*
 * Fetches currency course data through getCourseList into a CurrencyListResponse. It extends
 * BaseAppRequest, and callers can add a timestamp parameter under the FIELD_TIMESTAMP key.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.cataloge.CurrencyListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class CourseListRequest extends BaseAppRequest<CurrencyListResponse> {

    public static final String FIELD_TIMESTAMP = "timestamp";

    public CourseListRequest() {

    }

    @Override
    protected Observable<Response<CurrencyListResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getCourseList(getHeaderMap(), getHashMap());
    }
}
