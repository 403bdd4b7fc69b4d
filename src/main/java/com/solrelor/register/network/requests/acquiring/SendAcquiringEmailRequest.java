/*
 * Sends the acquiring request object given to the constructor to the API's sendEmailAcquiring
 * method and returns a plain BaseResponse. The object is passed on as is when getRequestObservable
 * builds the call.
 */
package com.solrelor.register.network.requests.acquiring;

import com.solrelor.register.components.objects.acquiring.SendAcquiringRequestTO;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class SendAcquiringEmailRequest extends BaseAppObjectRequest<BaseResponse> {

    protected SendAcquiringRequestTO acquiringRequestTO;

    public SendAcquiringEmailRequest(SendAcquiringRequestTO acquiringRequestTO) {
        this.acquiringRequestTO = acquiringRequestTO;
    }

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        // Runs before getHeaderMap() is read, so any header it sets goes out with this call.
        addTokenToHeader();
        return getNetworkManager().getApiMethods().sendEmailAcquiring(getHeaderMap(), acquiringRequestTO);
    }
}
