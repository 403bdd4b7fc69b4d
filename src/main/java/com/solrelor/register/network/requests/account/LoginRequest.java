/*
 * Posts login data and receives a key response. The private constructor means instances come only
 * from Builder, which holds the LoginDataTO until build(). No token header is added; only the data
 * object is sent to login.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.components.objects.account.LoginDataTO;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.account.GetKeysResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class LoginRequest extends BaseAppObjectRequest<GetKeysResponse> {

    protected LoginDataTO loginDataTO;

    private LoginRequest(Builder builder) {
        loginDataTO = builder.loginDataTO;
    }

    @Override
    protected Observable<Response<GetKeysResponse>> getRequestObservable() {
        return getNetworkManager().getApiMethods().login(loginDataTO);
    }

    public static final class Builder{

        private LoginDataTO loginDataTO;

        public Builder() {
        }

        public Builder loginData(LoginDataTO loginDataTO) {
            this.loginDataTO = loginDataTO;
            return this;
        }

        /**
         * If loginData was never called, the built request carries a null data object.
         */
        public LoginRequest build(){
            return new LoginRequest(this);
        }
    }
}
