/*
 * Sends a payment-link message to the server, with a SendPaymentLinkTO as the body and the header
 * map prepared by addTokenToHeader.
 */
package com.solrelor.register.network.requests.other;

import com.solrelor.register.components.objects.other.SendPaymentLinkTO;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class SendEmailRequest extends BaseAppObjectRequest<BaseResponse> {
    /**
     * Protected, like the fields in SendCheckRequest, so a subclass can read or replace the body
     * before the call is built.
     */
    protected SendPaymentLinkTO emailOutTO;

    public SendEmailRequest(SendPaymentLinkTO emailOutTO) {
        this.emailOutTO = emailOutTO;
    }

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().sendEmail(getHeaderMap(), emailOutTO);
    }
}
