package com.zentano.sdk.network.api;

import okhttp3.OkHttpClient;

/** One client whose connections and threads the SDK's services share. */
public class SharedHttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient.Builder newBuilder() {
        return CLIENT.newBuilder();
    }
}
