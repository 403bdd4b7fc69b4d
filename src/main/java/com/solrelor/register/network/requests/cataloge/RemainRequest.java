/*
 * Fetches a single remain by the id given at construction. The id is passed directly to getRemain
 * with the header map, and the parameter map is not used.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.cataloge.RemainResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class RemainRequest extends BaseAppRequest<RemainResponse> {

    private long remainId;

    public RemainRequest(long remainId) {
        this.remainId = remainId;
    }

    @Override
    protected Observable<Response<RemainResponse>> getRequestObservable() {
        addTokenToHeader();

        return getNetworkManager().getApiMethods().getRemain(getHeaderMap(), remainId);
    }
}
