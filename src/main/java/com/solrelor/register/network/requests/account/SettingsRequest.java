/*
 * Loads account settings and also runs the activation check chain. createObservableForCheckAuth
 * calls GetKeysRequest for a key pair, then GetTicketRequest without saving, and compares the
 * ticket's account id with the stored one. It then puts the derived token into this request's
 * headers and calls settings with it. Token, ticket, keys and spd id are saved only if that
 * settings call succeeds; the plain getRequestObservable instead uses the token already stored.
 */
package com.solrelor.register.network.requests.account;

import com.google.gson.Gson;
import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.account.GetKeysResponse;
import com.solrelor.register.network.responses.account.SettingsResponse;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class SettingsRequest extends BaseAppRequest<SettingsResponse> {

    /**
     * Needed by createObservableForCheckAuth and getCheckObservable; the no-argument constructor
     * leaves it null, so only the one-argument form suits that chain.
     */
    private final AccountStorage accountStorage;

    public SettingsRequest(AccountStorage accountStorage) {
        this.accountStorage = accountStorage;
    }

    public SettingsRequest() {
        this.accountStorage = null;
    }

    public Observable<SettingsResponse> createObservableForCheckAuth(String activationKey) {

        // GetKeysRequest has already written the keys and spd id to its storage by the time this
        // flatMap runs.
        return new GetKeysRequest(accountStorage).getObservable(activationKey)
                .flatMap((Function<GetKeysResponse, ObservableSource<SettingsResponse>>) response -> {
                    String publicKey = response.getData().getPublicKey();
                    String privateKey = response.getData().getPrivateKey();
                    Long spdId = response.getSpdId();
                    // The two-argument getObservable is the non-saving variant, so the ticket and
                    // token stay unsaved until the settings check passes.
                    return new GetTicketRequest().getObservable(publicKey, privateKey)
                            .toObservable()
                            .flatMap(authStoreResponse -> {
                                // Example: stored account 5 and a ticket for account 7 clear the
                                // stored keys via removeKeys and fail with the wrong-account
                                // message; with no stored account id the new one is simply saved.
                                if (accountStorage.containsKey("KEY_ACCOUNT_ID") &&
                                        accountStorage.getAccountId() != authStoreResponse.getAccountId()) {
                                    AccountStorage.removeKeys();
                                    return Observable.error(new Throwable(Util.getString(R.string.error_activation_code_wrong_account)));
                                }
                                accountStorage.setAccountId(authStoreResponse.getAccountId());
                                String ticket = authStoreResponse.getData().getTicket();
                                String token = getToken(ticket, privateKey);
                                // The token is put straight into the header builder so the
                                // following settings call authenticates with it rather than with
                                // any stored token.
                                mHeaderBuilder.addParam("token", token);
                                return getCheckObservable(
                                        token, ticket, privateKey, publicKey, spdId
                                );
                            });
                });
    }


    @Override
    protected Observable<Response<SettingsResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getSettings(getHeaderMap(), getHashMap());
    }

    private Observable<SettingsResponse> getCheckObservable(String token, String ticket,
                                                            String privateKey, String publicKey, Long spdId) {
        // Calls getSettings directly instead of getRequestObservable, so addTokenToHeader is not
        // called and the header keeps the token set in createObservableForCheckAuth.
        return getNetworkManager().getApiMethods().getSettings(getHeaderMap(), getHashMap())
                .doOnSubscribe(disposable ->
                        AppLogger.log("checking settings with received ticket and token"))
                .flatMap((Function<Response<SettingsResponse>, ObservableSource<SettingsResponse>>)
                        response -> {
                            if (response.isSuccessful()) {
                                SettingsResponse body = response.body();
                                // Both the HTTP status and the body's own isSuccessful must pass
                                // before anything is saved; otherwise the body's message, or a
                                // default, becomes the error.
                                if (body != null && body.isSuccessful()) {
                                    accountStorage.setToken(token);
                                    accountStorage.setTicket(ticket);
                                    accountStorage.setPrivateKey(privateKey);
                                    accountStorage.setPublicKey(publicKey);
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
                                        // A parse failure is logged and leaves the default message
                                        // in place.
                                        error = gson.fromJson(responseBody.string(), BaseResponse.class).getMessage();
                                    } catch (Exception exception) {
                                        AppLogger.error(exception + getClassName());
                                    }
                                }
                                return Observable.error(new Throwable(error));
                            }
                        });
    }
}
