package com.solrelor.register.network;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.SettingProvider;
import com.privevex.common.util.Util;

import java.util.concurrent.TimeUnit;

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
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        String customUri = SettingProvider.getServerCustomPrefix();
        return new Retrofit.Builder()
                .baseUrl(TextUtils.isEmpty(customUri) ? Util.getString(R.string.api_uri) : customUri)
                .client(client)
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
