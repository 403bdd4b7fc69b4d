/*
 * Base for network sources that turns API responses into RxJava results and applies shared error
 * recovery. Subclasses pass each decoded body through responseSuccessLoaded, which lets through
 * only a response whose status is "success" and turns anything else into a ResponseException.
 * apiExceptionHandler then reads that exception's error code to refresh the ticket and retry once,
 * or to flag the device as deactivated. The AccountStorage is held for subclasses, which read the
 * token from it.
 */
package com.solrelor.register.components.repositories.sources;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.account.Error;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.ResponseException;
import com.solrelor.register.network.requests.account.GetTicketRequest;
import com.solrelor.register.network.responses.ApiListResponse;
import com.solrelor.register.network.responses.ApiResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseNetworkSource {
    protected final AccountStorage accountStorage;

    public BaseNetworkSource(AccountStorage accountStorage) {
        this.accountStorage = accountStorage;
    }

    /**
     * A null response and a non-success status both become errors; the null case carries an empty
     * message and no error entries, so it is reported as a plain failure.
     */
    protected <T> SingleSource<ApiResponse<T>> responseSuccessLoaded(ApiResponse<T> response) {
        if (response != null && response.getStatus().equals("success")) {
            return Single.just(response);
        } else {
            return response == null ? Single.error(createResponseException("", Collections.emptyList())) :
                    Single.error(createResponseException(response.getErrorMessage(), response.getErrors()));
        }
    }

    /**
     * Same rule as the ApiResponse overload, applied to list responses.
     */
    protected <T> SingleSource<ApiListResponse<T>> responseSuccessLoaded(ApiListResponse<T> response) {
        if (response != null && response.getStatus().equals("success")) {
            return Single.just(response);
        } else {
            return response == null ? Single.error(createResponseException("", Collections.emptyList())) :
                    Single.error(createResponseException(response.getErrorMessage(), response.getErrors()));
        }
    }

    protected ResponseException createResponseException(String message, List<Error> errors) {
        // Only the first entry of errors is kept; an empty list gives a fail exception without an
        // Error, which apiExceptionHandler passes downstream untouched.
        return errors.isEmpty() ?
                ResponseException.createFailException(message, getClass().getCanonicalName()) :
                ResponseException.createErrorException(message, errors.get(0), getClass().getCanonicalName());
    }

    protected <T> Observable<T> apiExceptionHandler(Observable<T> observable) {
        // The protected entry always allows one ticket refresh; the private overload is called
        // with false for the retried attempt.
        return apiExceptionHandler(observable, true);
    }

    private <T> Observable<T> apiExceptionHandler(Observable<T> observable, boolean refreshAllowed) {
        // Every error is logged; anything that is not a ResponseException carrying a matched code
        // is re-emitted unchanged.
        return observable.onErrorResumeNext(e -> {
            AppLogger.error(e, "apiExceptionHandler ", e.getMessage());
            if (e instanceof ResponseException) {
                Error error = ((ResponseException) e).getError();
                if (error == null) return Observable.error(e);
                switch (error.getCode()) {
                    // A 401/418 triggers one ticket fetch and one retry. A 401/418 from the
                    // retried request goes downstream.
                    case "401":
                    case "418": {
                        if (!refreshAllowed) break;
                        // Refresh the ticket, then retry the original request
                        return new GetTicketRequest().getCashObservable().toObservable()
                                .flatMap(getTicketResponse -> {
                                    AppPreferences.setDeviceDeactivated(false);
                                    // Resubscribes the original observable, so a caller that wraps
                                    // its request in Single.defer builds it again; if the ticket
                                    // fetch itself fails, that error goes downstream instead of
                                    // the original one.
                                    return apiExceptionHandler(observable, false);
                                });
                    }
                    case "01001": {
                        // The flag makes the event fire once per transition: later 01001 errors
                        // post nothing until a successful ticket refresh clears it. The error
                        // still goes downstream.
                        if (!AppPreferences.isDeviceDeactivated()) {
                            AppPreferences.setDeviceDeactivated(true);
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.DEVICE_DEACTIVATED));
                        }
                        break;
                    }
                }
            }
            return Observable.error(e);
        });
    }
}
