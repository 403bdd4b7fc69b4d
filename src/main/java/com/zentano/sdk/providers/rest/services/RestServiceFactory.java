/*
 * Sets up the server's typed services through ApiServiceFactory, all with the same setup: a token
 * key, the caller's token source, the rpcErrors interceptor, the logging interceptor when
 * debugging is on, and the endpoint as base URL. Each create method differs only in the token key
 * and the interface it asks for. A failed response passes through rpcErrors. There, 401 becomes
 * TokenException, and a JSON body holding an "error" object becomes one of the phone or stage
 * exceptions, or RpcErrorException for any other code.
 */
package com.zentano.sdk.providers.rest.services;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zentano.sdk.exceptions.OtpBadPhoneException;
import com.zentano.sdk.exceptions.OtpExpiredException;
import com.zentano.sdk.exceptions.OtpPhoneAlreadyValidatedException;
import com.zentano.sdk.exceptions.OtpTimeoutNotExpiredException;
import com.zentano.sdk.exceptions.RpcErrorException;
import com.zentano.sdk.exceptions.StageLockedException;
import com.zentano.sdk.exceptions.TokenException;
import com.zentano.sdk.network.api.ApiServiceFactory;
import com.zentano.sdk.network.api.TokenSession;
import com.zentano.sdk.network.api.TokenSource;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Builds the server's services. A failed call answers {"error": {"code", "message"}}; the codes
 * of the phone and stage rules become their own exceptions.
 */
public class RestServiceFactory {
    /**
     * These values are matched against error.code in rpcErrors; a code not listed here falls to
     * the default branch.
     */
    static final int BAD_PHONE = 4001, CODE_EXPIRED = 4002, PHONE_VALIDATED = 4003, RESEND_TOO_EARLY = 4004, STAGE_LOCKED = 4090;

    public static TokenSession<IdentityService> createIdentityService(String endpoint, String userId, TokenSource tokenSource, Interceptor logging, boolean debugging) {
        return factory("identity", endpoint, tokenSource, logging, debugging).createService(IdentityService.class);
    }

    public static TokenSession<TUCService> createTucTokenService(String endpoint, String userId, TokenSource tokenSource, Interceptor logging, boolean debugging) {
        // Asks for TUCService under the "identity" token key, while createTucService asks for the
        // same interface under "tuc".
        return factory("identity", endpoint, tokenSource, logging, debugging).createService(TUCService.class);
    }

    public static TokenSession<TUCService> createTucService(String endpoint, String userId, TokenSource tokenSource, Interceptor logging, boolean debugging) {
        return factory("tuc", endpoint, tokenSource, logging, debugging).createService(TUCService.class);
    }

    /**
     * The endpoint is given exactly one trailing slash when it lacks one: "x/api" becomes
     * "x/api/", and "x/api/" is kept as is.
     */
    private static ApiServiceFactory factory(String tokenKey, String endpoint, TokenSource tokenSource, Interceptor logging, boolean debugging) {
        return new ApiServiceFactory(tokenKey, tokenSource, true)
                .addInterceptor(RestServiceFactory::rpcErrors)
                .addInterceptor(debugging ? logging : null)
                .setBaseUrl(endpoint.endsWith("/") ? endpoint : endpoint + "/");
    }

    private static Response rpcErrors(Interceptor.Chain chain) throws java.io.IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) return response;
        // The response is closed before throwing, because no caller will receive it to close.
        if (response.code() == 401) {
            response.close();
            throw new TokenException();
        }
        // peekBody reads at most 64 KiB without consuming the body, so a response returned below
        // still carries its full body.
        String body = response.peekBody(64 * 1024).string();
        JsonObject error;
        try {
            error = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("error");
        } catch (RuntimeException notJson) {
            return response;
        }
        // Valid JSON without an "error" member is also passed on as an ordinary failed response.
        if (error == null) return response;
        response.close();
        int code = error.get("code").getAsInt();
        switch (code) {
            case BAD_PHONE: throw new OtpBadPhoneException();
            case CODE_EXPIRED: throw new OtpExpiredException();
            case PHONE_VALIDATED: throw new OtpPhoneAlreadyValidatedException();
            // Only this code reads an extra member, resendTime, which is passed as a long.
            case RESEND_TOO_EARLY: throw new OtpTimeoutNotExpiredException(error.get("resendTime").getAsLong());
            case STAGE_LOCKED: throw new StageLockedException();
            // The message is optional here; when it is absent, the exception gets null.
            default: throw new RpcErrorException(code, error.has("message") ? error.get("message").getAsString() : null);
        }
    }
}
