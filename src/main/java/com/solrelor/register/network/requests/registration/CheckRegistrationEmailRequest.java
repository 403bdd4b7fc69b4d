/*
 * Asks the server to check an email address during registration, sending it as the "email"
 * parameter.
 */
package com.solrelor.register.network.requests.registration;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class CheckRegistrationEmailRequest extends BaseAppRequest<BaseResponse> {
    public static final String PARAM_EMAIL = "email";
    private final String email;

    public CheckRegistrationEmailRequest(String email) {
        this.email = email;
    }

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        addTokenToHeader();
        // The parameter is added only when the observable is built, not in the constructor, so the
        // parameter map does not hold it before then.
        addParam(PARAM_EMAIL, email);
        return getNetworkManager().getApiMethods().checkRegistrationEmail(getHeaderMap(), getHashMap());
    }
}
