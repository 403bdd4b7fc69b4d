package com.zentano.sdk.providers.rest.services;

import com.zentano.sdk.network.api.TokenSession;
import com.zentano.sdk.network.api.TokenSource;
import okhttp3.Interceptor;

public class RestServiceFactory {

    public static TokenSession<IdentityService> createIdentityService(String a0, String a1, TokenSource a2, Interceptor a3, boolean a4) {
        return null;
    }

    public static TokenSession<TUCService> createTucService(String a0, String a1, TokenSource a2, Interceptor a3, boolean a4) {
        return null;
    }

    public static Object createTucTokenService(String a0, String a1, TokenSource a2, Interceptor a3, boolean a4) {
        return null;
    }
}
