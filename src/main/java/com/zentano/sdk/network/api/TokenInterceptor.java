/*
 * Adds an Authorization header of the form "Bearer <token>" to each request passing through the
 * client, using the token fixed at construction.
 */
package com.zentano.sdk.network.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Puts the session token on every request. */
public class TokenInterceptor implements Interceptor {
    private final String token;

    public TokenInterceptor(String token) {
        this.token = token;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any Authorization value already set.
        return chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer " + token).build());
    }
}
