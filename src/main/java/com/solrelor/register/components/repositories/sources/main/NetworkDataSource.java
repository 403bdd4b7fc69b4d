/*
 * Implements the network calls on top of the API methods from NetworkManager, each in one pattern:
 * build the call inside Single.defer with the current token, turn an unsuccessful HTTP response
 * into a fail exception with an empty message, check the body's status through
 * responseSuccessLoaded, and run the result through apiExceptionHandler. Because that handler
 * works on Observables, each Single goes through toObservable and back with singleOrError. The
 * deferred construction matters for the retry after a 401/418: resubscribing runs the lambda
 * again, so the token is read anew.
 */
package com.solrelor.register.components.repositories.sources.main;

import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.components.objects.other.DeviceLogTO;
import com.solrelor.register.components.repositories.sources.BaseNetworkSource;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.LogEntry;
import com.solrelor.register.network.NetworkManager;
import com.solrelor.register.network.responses.ApiResponse;
import com.solrelor.register.network.responses.account.OrganizationInfoResponse;
import com.solrelor.register.network.responses.cataloge.AdvanceProduct;
import com.solrelor.register.network.responses.fiscal.RemoteTaxationResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;
import com.solrelor.register.network.responses.other.UploadDeviceLogResponse;
import com.solrelor.register.network.responses.other.UploadFileResponse;

import io.reactivex.Single;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public final class NetworkDataSource extends BaseNetworkSource implements INetworkDataSource {

    private final NetworkManager networkManager;

    public NetworkDataSource(AccountStorage accountStorage, NetworkManager networkManager) {
        super(accountStorage);
        this.networkManager = networkManager;
    }

    @Override
    public Single<ApiResponse<OrganizationInfoResponse>> getOrganizationInfo() {
        // Here flatMap sits outside defer, unlike the other calls, with the same effect since the
        // whole chain is resubscribed on retry; a successful reply with a null body becomes an
        // empty-message failure inside responseSuccessLoaded.
        return apiExceptionHandler(
                Single.defer(() ->
                        networkManager.getApiMethods().getOrganizationInfo(accountStorage.getToken())
                ).flatMap(response -> response.isSuccessful()
                        ? responseSuccessLoaded(response.body())
                        : Single.error(createResponseException("", Collections.emptyList())))
                        .toObservable()
        ).singleOrError();
    }

    @Override
    public Single<ApiResponse<DeviceInfoResponse>> getDeviceInfoBySpdId(long spdId) {
        return apiExceptionHandler(
                Single.defer(() ->
                        networkManager.getApiMethods().getDeviceInfoBySpdId(accountStorage.getToken(), spdId)
                                .flatMap(response -> response.isSuccessful()
                                        ? responseSuccessLoaded(response.body())
                                        : Single.error(createResponseException("", Collections.emptyList())))
                ).toObservable()
        ).singleOrError();
    }

    @Override
    public Single<ApiResponse<ProductTO>> getProductData(long productId, long storeId) {
        // The second argument reaches the API as storage_id.
        return apiExceptionHandler(
                Single.defer(() ->
                        networkManager.getApiMethods().getProductData(accountStorage.getToken(), productId, storeId)
                                .flatMap(response -> response.isSuccessful()
                                        ? responseSuccessLoaded(response.body())
                                        : Single.error(createResponseException("", Collections.emptyList())))
                ).toObservable()
        ).singleOrError();
    }

    @Override
    public Single<ApiResponse<UploadFileResponse>> uploadCustomFile(String fileName, RequestBody requestBody) {
        // The key closes the part name after file and appends a filename attribute, so in a
        // multipart header the part is named file and carries fileName; the map is built once and
        // reused by a retry.
        Map<String, RequestBody> imgParams = new HashMap<>();
        imgParams.put("file\"; filename=\"" + fileName + "\" ", requestBody);
        return apiExceptionHandler(
                Single.defer(() ->
                        networkManager.getApiMethods().uploadCustomFile(accountStorage.getToken(),
                                imgParams)
                                .flatMap(response -> response.isSuccessful()
                                        ? responseSuccessLoaded(response.body())
                                        : Single.error(createResponseException("", Collections.emptyList())))
                ).toObservable()
        ).singleOrError();
    }

    @Override
    public Single<ApiResponse<UploadDeviceLogResponse>> uploadLogEntry(LogEntry logEntry) {
        // Only the entry's data is sent, with the first DeviceLogTO argument fixed at 2.
        DeviceLogTO responseLog = new DeviceLogTO(2, logEntry.getData());
        return apiExceptionHandler(
                Single.defer(() ->
                        networkManager.getApiMethods().uploadLogEntry(accountStorage.getToken(), responseLog)
                                .<ApiResponse<UploadDeviceLogResponse>>flatMap(response ->
                                        response.isSuccessful() && response.body() != null
                                                ? Single.just(response.body())
                                                : Single.error(createResponseException("", Collections.emptyList())))
                ).toObservable()
        ).singleOrError();
    }

    @Override
    public Single<ApiResponse<RemoteTaxationResponse>> loadRemoteTaxation() {
        return apiExceptionHandler(
                Single.defer(() ->
                        networkManager.getApiMethods().getRemoteTaxation(accountStorage.getToken())
                                .flatMap(response -> response.isSuccessful()
                                        ? responseSuccessLoaded(response.body())
                                        : Single.error(createResponseException("", Collections.emptyList())))
                ).toObservable()
        ).singleOrError();
    }

    @Override
    public Single<ApiResponse<AdvanceProduct>> loadAdvancePaymentId() {
        return apiExceptionHandler(
                Single.defer(() ->
                        networkManager.getApiMethods().getAdvancePaymentProductId(accountStorage.getToken())
                                .flatMap(response -> response.isSuccessful()
                                        ? responseSuccessLoaded(response.body())
                                        : Single.error(createResponseException("", Collections.emptyList())))
                ).toObservable()
        ).singleOrError();
    }

}
