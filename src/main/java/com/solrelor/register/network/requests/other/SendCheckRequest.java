/*
 * Sends receipt data for one transaction to the server, passing the transaction id and the
 * SendCheckTO body to sendCheck.
 */
package com.solrelor.register.network.requests.other;

import com.solrelor.register.components.objects.other.SendCheckTO;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class SendCheckRequest extends BaseAppObjectRequest<BaseResponse> {
    protected long transactionId;
    protected SendCheckTO checkTO;

    public SendCheckRequest(long transactionId, SendCheckTO checkTO) {
        this.transactionId = transactionId;
        this.checkTO = checkTO;
    }

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        addTokenToHeader();
        // Here the transaction id comes before the header map, the reverse of the argument order
        // in the other API calls shown.
        return getNetworkManager().getApiMethods().sendCheck(transactionId, getHeaderMap(), checkTO);
    }

}
