/*
 * Looks up device info by the spd id given at construction. The token is added to the header map,
 * but the call itself passes getCashToken() and the id rather than the header map.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.DeviceResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetDeviceBySpdIdRequest extends BaseAppRequest<DeviceResponse> {

    private final long spdId;

    public GetDeviceBySpdIdRequest(long spdId) {
        this.spdId = spdId;
    }

    @Override
    protected Observable<Response<DeviceResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getDeviceInfoBySpdIdObs(getCashToken(), spdId);
    }
}
