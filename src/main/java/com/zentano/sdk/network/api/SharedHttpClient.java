package com.zentano.sdk.network.api;

public class SharedHttpClient {

    public static Object newBuilder() {
        return null;
    }
}
