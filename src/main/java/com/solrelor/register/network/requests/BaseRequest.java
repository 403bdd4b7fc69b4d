/*
 * Builds and runs one API call as an RxJava stream. Subclasses choose the parameter builder and
 * supply the Retrofit observable, and callers add parameters and subscribe through getObservable
 * or getSingle. Each subscription re-reads the stored token into the header and makes the call.
 * The reply then becomes the body, a FAIL exception for a non-2xx reply, or an ERROR exception for
 * a 2xx reply whose status is not "success". A shared handler then refreshes the ticket and
 * retries on error code 401 or 418, and posts a deactivation event on 01001.
 */
package com.solrelor.register.network.requests;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrelor.register.AppPreferences;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.objects.account.Error;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.ResponseException;
import com.solrelor.register.network.ResultStatus;
import com.solrelor.register.network.requests.account.GetTicketRequest;
import com.solrelor.register.network.requests.builder.HashMapBuilder;
import com.solrelor.register.network.requests.builder.RequestBuilderInterface;
import com.solrelor.register.network.responses.BaseResponse;
import com.privevex.common.util.AppLogger;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public abstract class BaseRequest<ResponseType extends BaseResponse, ParamType> {

    public static final String UNKNOWN_SERVER_ERROR = "Unknown server error";
    public static final String HEADER_TOKEN = "token";
    public static final String PARAM_PAGE = "page";
    public static final String PARAM_COUNT = "count";

    /**
     * Header values are always strings, kept apart from mBuilder, whose value type depends on the
     * subclass.
     */
    protected final HashMapBuilder mHeaderBuilder = new HashMapBuilder();
    /**
     * The constructor sets this once from createBuilderInterface, and every addParam overload
     * writes through it.
     */
    protected RequestBuilderInterface<ParamType> mBuilder;

    /**
     * The overridable createBuilderInterface runs inside this constructor, before the subclass's
     * own field initialisers, so an override must not rely on subclass fields.
     */
    protected BaseRequest() {
        mBuilder = createBuilderInterface();
        // Adding the token here lets getHeaderMap show it before any subscription. getObservable
        // adds it again on each subscription, so a token stored later is still sent.
        String registerToken = getCashToken();
        if (!TextUtils.isEmpty(registerToken)) {
            mHeaderBuilder.addParam(HEADER_TOKEN, registerToken);
        }
    }

    protected abstract RequestBuilderInterface<ParamType> createBuilderInterface();

    protected String getDeviceId() {
        return AccountStorage.getInstance().getDeviceId();
    }

    protected HashMap<String, String> getHeaderMap() {
        return mHeaderBuilder.getHashMap();
    }

    protected String getCashToken() {
        return AccountStorage.getInstance().getToken();
    }

    protected void addTokenToHeader() {
        String registerToken = getCashToken();
        if (!TextUtils.isEmpty(registerToken)) {
            mHeaderBuilder.addParam(HEADER_TOKEN, registerToken);
        }
    }

    /**
     * Page and count go in through the int overload. PagedRequestHelper calls this once per page
     * on the same request.
     */
    public void addPageCountParams(int page, int count) {
        addParam(PARAM_PAGE, page);
        addParam(PARAM_COUNT, count);
    }

    /**
     * Hook for adjusting a body; it runs only on replies whose status is "success".
     */
    protected ResponseType modifyResponse(ResponseType response){
        return response;
    }

    public BaseRequest<ResponseType, ParamType> addParam(String key, String value) {
        mBuilder.addParam(key, value);
        return this;
    }

    public BaseRequest<ResponseType, ParamType> addParam(String key, int value) {
        mBuilder.addParam(key, value);
        return this;
    }

    public BaseRequest<ResponseType, ParamType> addParam(String key, long value) {
        mBuilder.addParam(key, value);
        return this;
    }

    public BaseRequest<ResponseType, ParamType> addParam(String key, double value) {
        mBuilder.addParam(key, value);
        return this;
    }

    public BaseRequest<ResponseType, ParamType> addParam(String key, boolean value) {
        mBuilder.addParam(key, value);
        return this;
    }

    public BaseRequest<ResponseType, ParamType> addParam(String key, Date value) {
        // A null date leaves the key out entirely rather than sending an empty value.
        if (value == null) {
            return this;
        }

        mBuilder.addParam(key, value,  "yyyy-MM-dd");
        return this;
    }

    public HashMap<String, ParamType> getHashMap() {
        return mBuilder.getHashMap();
    }

    protected abstract Observable<Response<ResponseType>> getRequestObservable();

    public static NetworkManager getNetworkManager() {
        return NetworkManager.getInstance();
    }

    @Override
    public String toString() {
        return mBuilder != null ? mBuilder.toString() : "";
    }

    public Single<ResponseType> getSingle() {
        // Emits only the final item, and fails if the stream completes without one; getObservable
        // yields at most one body per subscription.
        return getObservable().lastOrError();
    }

    public Observable<ResponseType> getObservable() {
        // The defer moves header setup and the call to subscription time, so every subscribe uses
        // the current token and makes a fresh call. The retry in apiExceptionHandler depends on
        // this.
        return apiExceptionHandler(Observable.defer(() -> {
            addTokenToHeader();
            // A 2xx reply goes on to the status check; anything else is reduced to its HTTP
            // message and code plus the raw error body.
            return getRequestObservable().flatMap(response -> response.isSuccessful()
                    ? responseSuccessLoaded(response.body())
                    : responseFailLoaded(getErrorMessage(response), response.errorBody()));
        }));
    }

    private ResponseException createResponseException(String message, List<Error> errors) {
        // Only the first server error is kept. With none, the Error is null and
        // apiExceptionHandler passes the exception straight through.
        if (errors == null || errors.isEmpty()) {
            return ResponseException.createErrorException(message, null, this.getClass().getCanonicalName());
        }
        return ResponseException.createErrorException(message, errors.get(0), this.getClass().getCanonicalName());
    }

    protected Observable<ResponseType> responseSuccessLoaded(ResponseType response) {
        // A body counts as successful only when its status string equals "success". A 200 reply
        // with "fail" or "error" still becomes an ERROR exception.
        if (response != null && response.getStatusCode().equals(ResultStatus.SUCCESS.value())) {
            return Observable.just(modifyResponse(response));
        }
        // A missing body gives an empty message and no Error.
        return (response == null)
                ? Observable.error(createResponseException("", Collections.emptyList()))
                : Observable.error(createResponseException(response.getMessage(), response.getErrors()));

    }

    protected Observable<ResponseType> responseFailLoaded(String errorMessage, ResponseBody errorBody) {
        AppLogger.error("responseFailLoaded = " + getClassName() + errorBody);
        // The error body is parsed as a BaseResponse, and its message replaces the HTTP one with a
        // "Fail:" prefix. Any read or parse exception is logged and the HTTP message is kept.
        if (errorBody != null) {
            try {
                Gson gson = new Gson();
                String result = errorBody.string();
                BaseResponse baseResponse = gson.fromJson(result, BaseResponse.class);
                if (baseResponse != null) {
                    errorMessage = "Fail:" + baseResponse.getMessage();
                }
            } catch (Exception ex) {
                AppLogger.error("ex = " + ex);
            }
        }
        // With no usable message, the fixed UNKNOWN_SERVER_ERROR text is used instead.
        return Observable.error(ResponseException.createFailException(!TextUtils.isEmpty(errorMessage) ? errorMessage : UNKNOWN_SERVER_ERROR, getClassName()));
    }

    protected String getErrorMessage(Response<ResponseType> response) {
        if (response == null) {
            return UNKNOWN_SERVER_ERROR;
        }
        String errorMessage = response.message();
        // Example: message "Not Found" with code 404 gives "Not Found (404)", and an empty message
        // gives "Unknown server error (404)".
        return (!TextUtils.isEmpty(errorMessage) ? errorMessage : UNKNOWN_SERVER_ERROR) + " (" + response.code() + ")";
    }

    private Observable<ResponseType> apiExceptionHandler(Observable<ResponseType> observable) {
        // Sees errors from the whole stream, including those made by responseSuccessLoaded and
        // responseFailLoaded. Only ResponseExceptions carrying an Error reach the code switch;
        // everything else is re-emitted unchanged.
        return observable.onErrorResumeNext(throwable -> {
            AppLogger.error(throwable, "apiExceptionHandler ", throwable);

            if (throwable instanceof ResponseException) {
                AppLogger.error("throwable instanceof ResponseException");
                Error error = ((ResponseException) throwable).getError();
                if (error == null) {
                    AppLogger.error("return Observable.error(throwable)");
                    return Observable.error(throwable);
                }
                switch (error.getCode()) {
                    // These strings equal the TOKEN_DOES_NOT_EXIST and TOKEN_IS_OLD ids. The retry
                    // re-runs the deferred block, so addTokenToHeader reads whatever token is
                    // stored by then.
                    case "401":
                    case "418":
                        // Refresh the ticket, then retry the original request
                        return new GetTicketRequest().getCashObservable()
                                .flatMapObservable(response -> {
                                    AppLogger.log("response = " + response);
                                    AppPreferences.setDeviceDeactivated(false);
                                    // The retried stream is not handled again, so a repeated
                                    // 401 or 418 reaches the caller as an error.
                                    return observable;
                                });
                    case "01001":
                        // The preference flag makes the event post only once until a successful
                        // ticket refresh clears it. The error itself still goes on after the
                        // break.
                        if (!AppPreferences.isDeviceDeactivated()) {
                            AppPreferences.setDeviceDeactivated(true);
                            EventBus.getDefault().post(new MessageEvent(MessageEventCode.DEVICE_DEACTIVATED));
                        }
                        break;
                }
            }
            return Observable.error(throwable);
        });
    }

    public ParamType getFieldValue(String paramName) {
        // Absent keys give null here; both app subclasses override this to give "" instead.
        return (getHashMap().containsKey(paramName)) ? getHashMap().get(paramName) : null;
    }

    public String getHeaderKeyValue(String headerName){
        HashMap<String, String> headerMap = getHeaderMap();
        // A missing header gives an empty string, e.g. "token" before any token is stored.
        return  headerMap.containsKey(headerName) ? headerMap.get(headerName) : "";
    }

    protected String getClassName() {
        return this.getClass().getSimpleName();
    }


}
