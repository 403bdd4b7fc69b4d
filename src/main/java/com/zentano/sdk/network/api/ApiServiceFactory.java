/*
 * Collects settings for Retrofit services whose HTTP client attaches a token. createService hands
 * out a TokenSession that calls buildService each time a new token is fetched. Interceptors and
 * converter factories are added through chained calls that skip nulls. The lists and base URL are
 * read when a service is built, not when createService runs, so later changes affect services
 * built afterwards. setBaseUrl must be called before the first build, since Retrofit's builder
 * rejects a null base URL.
 */
package com.zentano.sdk.network.api;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceFactory {

    private TokenSource tokenSource;
    private String tokenKey;
    private boolean useSharedClient;
    private String baseUrl;
    private List<Interceptor> interceptors;
    private List<Converter.Factory> converterFactories;

    public ApiServiceFactory(String tokenKey, TokenSource tokenSource, boolean useSharedClient) {
        this.tokenKey = tokenKey;
        this.tokenSource = tokenSource;
        this.useSharedClient = useSharedClient;
        this.interceptors = new ArrayList<>();
        this.converterFactories = new ArrayList<>();
    }

    public ApiServiceFactory addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
        return this;
    }

    public ApiServiceFactory addConverterFactory(Converter.Factory converterFactory) {
        if (converterFactory != null) {
            converterFactories.add(converterFactory);
        }
        return this;
    }


    public ApiServiceFactory setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public <T> TokenSession<T> createService(Class<T> apiClass) {
        return new TokenSession<T>(
                this.tokenKey,
                this.tokenSource,
                (token) -> buildService(apiClass, token));
    }

    private <T> T buildService(Class<T> apiClass, String token) {
        // A new client is built for every token; useSharedClient only decides where the builder
        // comes from.
        OkHttpClient.Builder builder = this.useSharedClient ? SharedHttpClient.newBuilder() : new OkHttpClient.Builder();

        // The token interceptor is added first, so it runs before any interceptor registered
        // through addInterceptor.
        builder.addInterceptor(new TokenInterceptor(token));

        for (Interceptor interceptor : this.interceptors) {
            builder.addInterceptor(interceptor);
        }

        // Connect, read and write timeouts are 10, 90 and 120 seconds.
        builder.connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(90, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS);
        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(this.baseUrl)
                .client(client);

        // Custom converter factories are registered before the lenient Gson one. Retrofit
        // therefore tries them first, and Gson only handles the types they decline.
        for (Converter.Factory converterFactory : this.converterFactories) {
            retrofitBuilder.addConverterFactory(converterFactory);
        }

        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        retrofitBuilder.addConverterFactory(GsonConverterFactory
                .create(new GsonBuilder().setLenient().create()));

        Retrofit retrofit = retrofitBuilder.build();

        return retrofit.create(apiClass);
    }

}
