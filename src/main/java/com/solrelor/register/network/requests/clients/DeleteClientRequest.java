/*
 * Requests deletion of one client: the id given to the constructor is sent with the header map to
 * deleteClient after addTokenToHeader() runs.
 */
package com.solrelor.register.network.requests.clients;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class DeleteClientRequest extends BaseAppObjectRequest<BaseResponse> {
    /**
     * Primitive, so it always holds the value passed to the constructor and cannot be null.
     */
    protected long clientId;

    public DeleteClientRequest(long clientId) {
        this.clientId = clientId;
    }

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().deleteClient(getHeaderMap(), clientId);
    }
}
