/*
 * Requests an authentication ticket for a public key and can derive and save the session token.
 * Each public entry point leads into the private getObservable, which stores the public key as a
 * parameter and sends the ticket call with device id and model. It maps each HTTP response through
 * the base class helpers and reduces the stream to a Single of the last item. On success it may
 * persist keys, ticket and token to AccountStorage; on failure it checks for a deactivation code
 * before passing the error on.
 */
package com.solrelor.register.network.requests.account;

import android.os.Build;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.ResponseException;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.AuthStoreResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class GetTicketRequest extends BaseAppRequest<AuthStoreResponse> {

    private static final String FIELD_PRIVATE_KEY = "private_key";
    private static final String FIELD_PUBLIC_KEY = "public_key";

    public static final String FIELD_DEVICE_MODEL = "device_model";
    public static final String FIELD_DEVICE_ID = "device_id";

    private String getDeviceModel() {
        return Build.MODEL;
    }

    private String getDeviceBrand() {
        return Build.MANUFACTURER;
    }

    @Override
    protected Observable<Response<AuthStoreResponse>> getRequestObservable() {
        String deviceModel = getDeviceBrand() + " " + getDeviceModel();
        addParam(FIELD_DEVICE_ID, getDeviceId());
        addParam(FIELD_DEVICE_MODEL, deviceModel);
        // The public key is read back from the parameters, so addParam(FIELD_PUBLIC_KEY, ...) in
        // getObservable must run before this method.
        return getNetworkManager().getApiMethods().getTicket(getFieldValue(FIELD_PUBLIC_KEY), getHashMap());
    }

    public Single<AuthStoreResponse> getCashObservable() {
        // Uses the keys already held in AccountStorage and writes them back along with a freshly
        // derived token and the new ticket.
        return getObservable(AccountStorage.getInstance().getPublicKey(), AccountStorage.getInstance().getPrivateKey(), true);
    }

    public Single<AuthStoreResponse> getObservable(String publicKey, String privateKey) {
        return getObservable(publicKey, privateKey, false);
    }

    public Single<AuthStoreResponse> getObservableWithSaveData(String publicKey, String privateKey) {
        return getObservable(publicKey, privateKey, true);
    }

    private Single<AuthStoreResponse> getObservable(String publicKey, String privateKey, boolean saveData) {
        addParam(FIELD_PUBLIC_KEY, publicKey);
        // Successful responses go through responseSuccessLoaded and others through
        // responseFailLoaded with the extracted message; lastOrError then turns the stream into a
        // Single that fails if nothing was emitted.
        return getRequestObservable().flatMap(
                (Response<AuthStoreResponse> response) -> response.isSuccessful()
                        ? responseSuccessLoaded(response.body())
                        : responseFailLoaded(getErrorMessage(response), response.errorBody())
        ).lastOrError().doOnSuccess(new Consumer<AuthStoreResponse>() {
            @Override
            public void accept(AuthStoreResponse authStoreResponse) throws Exception {
                AppLogger.log("doOnSuccess");
                // With saveData false nothing is written and the caller simply gets the response,
                // which is how SettingsRequest uses it before verifying the ticket.
                if (saveData) {
                    AccountStorage.getInstance().setPrivateKey(privateKey);
                    AccountStorage.getInstance().setPublicKey(publicKey);
                    String ticket = authStoreResponse.getData().getTicket();
                    // The token is derived from the new ticket and the private key passed in, not
                    // from stored values.
                    String token = getToken(ticket, privateKey);
                    AccountStorage.getInstance().setToken(token);
                    AccountStorage.getInstance().setTicket(ticket);
                    AppLogger.log("saveData: token saved");
                }
            }
        }).onErrorResumeNext(new Function<Throwable, SingleSource<? extends AuthStoreResponse>>() {
            @Override
            public SingleSource<? extends AuthStoreResponse> apply(Throwable throwable) throws Exception {
                AppLogger.error(throwable, "onErrorResumeNext ", throwable.getMessage());
                if (throwable instanceof ResponseException) {
                    AppLogger.log("throwable instanceof ResponseException");
                    com.solrelor.register.components.objects.account.Error error = ((ResponseException) throwable).getError();
                    // Only the first matching error flips the preference and posts
                    // DEVICE_DEACTIVATED on the default EventBus; later matches are skipped
                    // because the flag is already set.
                    if (error != null && error.getCode().equals("01001") && !AppPreferences.isDeviceDeactivated()) {
                        AppPreferences.setDeviceDeactivated(true);
                        EventBus.getDefault().post(new MessageEvent(MessageEventCode.DEVICE_DEACTIVATED));
                    }
                }
                // The error is always re-emitted, so callers still see the failure after these
                // side effects.
                return Single.error(throwable);
            }
        });
    }
}
