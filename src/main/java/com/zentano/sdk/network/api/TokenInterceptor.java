package com.zentano.sdk.network.api;

public class TokenInterceptor {

    public TokenInterceptor(String a0) {
    }
}
