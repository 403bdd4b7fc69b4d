/*
 * Fetches the measure list through getMeasureList, sending the header map and any parameters
 * callers added to the map. This class adds no parameters of its own.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.cataloge.MeasuresResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class MeasureListRequest extends BaseAppRequest<MeasuresResponse> {

    public MeasureListRequest() {
    }

    @Override
    protected Observable<Response<MeasuresResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getMeasureList(getHeaderMap(), getHashMap());
    }
}
