/*
 * Exchanges an activation key for a key pair and stores the result. getObservable records the key,
 * then getRequestObservable adds a brand-plus-model parameter and sends the call. The response
 * becomes the body once the public key, private key and, when present, spd id are written to the
 * injected AccountStorage. Otherwise it becomes an error whose message comes from the body or from
 * a Gson-parsed error body.
 */
package com.solrelor.register.network.requests.account;

import android.os.Build;

import com.google.gson.Gson;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.account.GetKeysResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class GetKeysRequest extends BaseAppRequest<GetKeysResponse> {

    public static final String FIELD_DEVICE_MODEL = "device_model";
    public static final String FIELD_DEVICE_ID = "device_id";
    private final AccountStorage accountStorage;
    private String activationKey;

    /**
     * Package-private, so it is created from within this package, as SettingsRequest does, passing
     * its own AccountStorage.
     */
    GetKeysRequest(AccountStorage accountStorage) {
        this.accountStorage = accountStorage;
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    @Override
    protected Observable<Response<GetKeysResponse>> getRequestObservable() {
        // Example: manufacturer "B" and model "M" give the parameter value "B M".
        String deviceModel = getDeviceBrand() + " " + getDeviceModel();
        addParam(FIELD_DEVICE_MODEL, deviceModel);
        return getNetworkManager().getApiMethods().getKeys(activationKey, getHashMap());
    }

    public Observable<GetKeysResponse> getObservable(String activationKey) {
        // Must be set before getRequestObservable runs, because that method passes it as the first
        // argument to getKeys.
        this.activationKey = activationKey;
        return getRequestObservable().flatMap(
                (Response<GetKeysResponse> response) -> {
                    if (response.isSuccessful()) {
                        GetKeysResponse body = response.body();
                        // A successful HTTP status is not enough: a missing body or missing data
                        // still becomes an error, using the body's message when a body exists.
                        if (body != null && body.getData() != null) {
                            accountStorage.setPublicKey(body.getData().getPublicKey());
                            accountStorage.setPrivateKey(body.getData().getPrivateKey());
                            Long spdId = body.getSpdId();
                            if (spdId != null) {
                                accountStorage.saveSpdId(spdId);
                            }
                            return Observable.just(body);
                        } else {
                            return Observable.error(new Throwable(body != null ? body.getMessage() : "Unknown server error"));
                        }
                    } else {
                        ResponseBody responseBody = response.errorBody();
                        String error = "Unknown server error";
                        if (responseBody != null) {
                            try {
                                Gson gson = new Gson();
                                // If reading or parsing the error body throws, the exception is
                                // logged and the default "Unknown server error" message is
                                // returned.
                                error = gson.fromJson(responseBody.string(), BaseResponse.class).getMessage();
                            } catch (Exception exception) {
                                AppLogger.error(exception + getClassName());
                                return Observable.error(new Throwable(error));
                            }
                        }
                        return Observable.error(new Throwable(error));
                    }
                }
        );
    }
}
