package com.solrelor.register.network;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.privevex.common.util.Util;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit client of the backend API; its base is the server address saved by the
 * endpoint input (SettingProvider's custom prefix) or else the api_uri string resource.
 * reInitInstance builds it again, e.g. after the server address was changed; the instance stays, so
 * the repositories that hold it follow the new address too.
 */
public class NetworkManager {

    private static final int TIMEOUT_SECONDS = 60;

    private static NetworkManager instance;

    private volatile ApiMethods apiMethods;

    private NetworkManager() {
        apiMethods = create();
    }

    private static ApiMethods create() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        String customUri = SettingProvider.getServerCustomPrefix();
        String baseUrl = TextUtils.isEmpty(customUri) ? Util.getString(R.string.api_uri) : customUri;
        // The system property register.rate.uri, when set, names the exchange-rate server: the
        // requests off the backend's host (ApiMethods' absolute rate URL) go to its scheme, host and port.
        HttpUrl rates = HttpUrl.parse(System.getProperty("register.rate.uri", ""));
        if (rates != null) {
            String backendHost = HttpUrl.get(baseUrl).host();
            client.addInterceptor(chain -> chain.proceed(backendHost.equals(chain.request().url().host()) ? chain.request()
                    : chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(rates.scheme()).host(rates.host()).port(rates.port()).build()).build()));
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiMethods.class);
    }

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    public static synchronized void reInitInstance() {
        getInstance().apiMethods = create();
    }

    public ApiMethods getApiMethods() {
        return apiMethods;
    }
}
