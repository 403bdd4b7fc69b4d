/*
 * Triggers new-device activation on the server with an authenticated call: the token is added to
 * the header map, which is the only thing sent.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class NewDeviceActivationRequest extends BaseAppObjectRequest<BaseResponse> {

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().newDeviceActivation(getHeaderMap());
    }
}
