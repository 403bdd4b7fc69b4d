/*
 * Wraps server API calls in RxJava Singles that succeed only with a body whose status equals
 * "success". Each public method defers the call so the token is read and the request sent at
 * subscribe time, turns an HTTP failure into a ResponseException, and hands a successful body to
 * responseSuccessLoaded for the status check. The result passes through apiExceptionHandler as an
 * Observable, where code "401" or "418" triggers a ticket request and one resubscription and
 * "01001" records device deactivation, before singleOrError restores a Single. All requests share
 * the NetworkManager and AccountStorage singletons held in fields.
 */
package com.solrelor.register.network.source;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.ResponseException;
import com.solrelor.register.network.requests.account.GetTicketRequest;
import com.solrelor.register.network.responses.ApiResponse;
import com.solrelor.register.network.responses.account.OrganizationInfoResponse;
import com.solrelor.register.network.responses.cataloge.AdvanceProduct;
import com.solrelor.register.network.responses.fiscal.RemoteTaxationResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;
import com.solrelor.register.network.responses.other.UploadFileResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public final class NetworkDataSource implements INetworkDataSource {

    /**
     * Fetched once when this object is created; the token is not cached here but read from
     * accountStorage on every subscription.
     */
    private final NetworkManager networkManager = NetworkManager.getInstance();
    private final AccountStorage accountStorage = AccountStorage.getInstance();

    /**
     * ****************************************************************************************************************
     * INetworkDataSource
     * *****************************************************************************************************************
     */

    @Override
    public Single<ApiResponse<OrganizationInfoResponse>> getOrganizationInfo() {
        // An unsuccessful HTTP response ignores its body and builds the exception from an empty
        // message and an empty list, so createResponseException takes its fail branch.
        // singleOrError then fails if the handled stream ends with no item or with more than one.
        return apiExceptionHandler(Single.defer(() -> this.networkManager.getApiMethods().getOrganizationInfo(this.accountStorage.getToken())
                .flatMap(response -> response.isSuccessful() ? responseSuccessLoaded(response.body()) : Single.error(createResponseException("", Collections.emptyList())))
        ).toObservable())
                .singleOrError();
    }

    @Override
    public Single<ApiResponse<DeviceInfoResponse>> getDeviceInfoBySpdId(long spdId) {
        // spdId is captured by the deferred lambda, so a retry sends the same id together with a
        // freshly read token.
        return apiExceptionHandler(Single.defer(() -> this.networkManager.getApiMethods().getDeviceInfoBySpdId(this.accountStorage.getToken(), spdId)
                .flatMap(response -> response.isSuccessful() ? responseSuccessLoaded(response.body()) : Single.error(createResponseException("", Collections.emptyList())))
        ).toObservable())
                .singleOrError();
    }

    @Override
    public Single<ApiResponse<ProductTO>> getProductData(long productId, long storageId) {
        return apiExceptionHandler(Single.defer(() -> this.networkManager.getApiMethods().getProductData(this.accountStorage.getToken(), productId, storageId)
                .flatMap(response -> response.isSuccessful() ? responseSuccessLoaded(response.body()) : Single.error(createResponseException("", Collections.emptyList())))
        ).toObservable())
                .singleOrError();
    }

    @Override
    public Single<ApiResponse<UploadFileResponse>> uploadCustomFile(String fileName, RequestBody body) {
        // The map is built once per call, outside the deferred lambda, so every subscription and
        // any retry send this same map and body.
        final Map<String, RequestBody> requestBodyMap = new HashMap<>();
        // The key is placed inside a multipart name="…" value. Its inner quotes end the name as
        // file and add filename=fileName, so fileName must not contain a double quote.
        requestBodyMap.put("file\"; filename=\"" + fileName + "\" ", body);
        return apiExceptionHandler(Single.defer(() -> networkManager.getApiMethods().uploadCustomFile(accountStorage.getToken(), requestBodyMap)
                .flatMap(response -> response.isSuccessful() ? responseSuccessLoaded(response.body()) : Single.error(createResponseException("", Collections.emptyList())))
        ).toObservable())
                .singleOrError();
    }


    /**
     * Tags the exception with this class's canonical name; an empty list gives a fail exception
     * with the message only, otherwise an error exception that keeps just the first Error, so a
     * list of three errors loses the last two.
     */
    private ResponseException createResponseException(String errorMessage, List<com.solrelor.register.components.objects.account.Error> errors) {
        if (errors.isEmpty()) {
            return ResponseException.createFailException(errorMessage, this.getClass().getCanonicalName());
        } else {
            return ResponseException.createErrorException(errorMessage, errors.get(0), this.getClass().getCanonicalName());
        }
    }

    @Override
    public Single<ApiResponse<RemoteTaxationResponse>> loadRemoteTaxation() {
        return apiExceptionHandler(Single.defer(() -> networkManager.getApiMethods().getRemoteTaxation(accountStorage.getToken())
                .flatMap(response -> response.isSuccessful() ? responseSuccessLoaded(response.body()) : Single.error(createResponseException("", Collections.emptyList())))
        ).toObservable())
                .singleOrError();
    }

    @Override
    public Single<ApiResponse<AdvanceProduct>> loadAdvancePaymentId() {
        return apiExceptionHandler(Single.defer(() -> networkManager.getApiMethods().getAdvancePaymentProductId(accountStorage.getToken())
                .flatMap(response -> response.isSuccessful() ? responseSuccessLoaded(response.body()) : Single.error(createResponseException("", Collections.emptyList())))
        ).toObservable())
                .singleOrError();
    }


    /**
     * *****************************************************************************************************************
     * NetworkResponseHandler
     * *****************************************************************************************************************
     */

    private <T> SingleSource<ApiResponse<T>> responseSuccessLoaded(ApiResponse<T> apiResponse) {

        // The null check runs first so getStatus is not called on a null body; the match is exact
        // and case-sensitive, so a status of "Success" is treated as a failure.
        if (apiResponse != null && apiResponse.getStatus().equals("success")) {
            return Single.just(apiResponse);
        } else if (apiResponse == null){
            // A null body has no message or errors to report, so it becomes a fail exception with
            // an empty message.
            return Single.error(createResponseException("", Collections.emptyList()));
        } else {
            // A non-success body passes its own message and error list, which is how a server code
            // such as "401" or "01001" can reach apiExceptionHandler.
            return Single.error(createResponseException(apiResponse.getErrorMessage(), apiResponse.getErrors()));
        }
    }

    /**
     * Codes "401" and "418" refresh the ticket and retry the request once;
     * code "01001" marks the device as deactivated.
     */
    private <T> Observable<T> apiExceptionHandler(Observable<T> observable) {
        return observable
                .onErrorResumeNext(e -> {
                    AppLogger.error(e, "apiExceptionHandler ", e.getMessage());
                    if (e instanceof ResponseException) {
                        ResponseException responseException = (ResponseException) e;
                        com.solrelor.register.components.objects.account.Error error = responseException.getError();
                        if (error == null) {
                            return Observable.error(e);
                        }
                        // Codes are compared as exact strings, so "01001" matches only with its
                        // leading zero.
                        switch (error.getCode()) {
                            case "401":
                            case "418": {
                                // If the ticket request fails, its error reaches the caller in
                                // place of the original one. The retry is not handled again, so a
                                // further 401 or 418 reaches the caller as an error.
                                return new GetTicketRequest()
                                        .getCashObservable()
                                        .toObservable()
                                        .flatMap(response -> {
                                            // Runs only after the ticket request emits, clearing
                                            // any earlier deactivation flag before the request is
                                            // sent again.
                                            AppPreferences.setDeviceDeactivated(false);
                                            // Returning the upstream observable resubscribes it;
                                            // because it wraps Single.defer, the API call is made
                                            // again and reads the token anew.
                                            return observable;
                                        });
                            }
                            case "01001": {
                                // The flag guards the event: the first "01001" sets it and posts
                                // DEVICE_DEACTIVATED, and later ones post nothing while the flag
                                // stays set.
                                if (!AppPreferences.isDeviceDeactivated()) {
                                    AppPreferences.setDeviceDeactivated(true);
                                    EventBus.getDefault().post(new MessageEvent(MessageEventCode.DEVICE_DEACTIVATED));
                                }
                                // No retry follows deactivation; break leads to the rethrow below,
                                // so the caller still gets the error.
                                break;
                            }
                            default:
                                break;
                        }
                    }
                    // Reached for exceptions that are not ResponseExceptions, for codes other than
                    // the ticket ones, and after deactivation is recorded.
                    return Observable.error(e);
                });
    }

}
