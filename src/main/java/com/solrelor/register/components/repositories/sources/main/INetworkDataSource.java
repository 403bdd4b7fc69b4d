/*
 * Declares the network calls a repository uses: organization and device info, product data, remote
 * taxation and the advance payment product, plus uploads of a log entry and of a file body. Each
 * call is a Single that emits the API response or fails.
 */
package com.solrelor.register.components.repositories.sources.main;

import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.dao.LogEntry;
import com.solrelor.register.network.responses.ApiResponse;
import com.solrelor.register.network.responses.account.OrganizationInfoResponse;
import com.solrelor.register.network.responses.cataloge.AdvanceProduct;
import com.solrelor.register.network.responses.fiscal.RemoteTaxationResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;
import com.solrelor.register.network.responses.other.UploadDeviceLogResponse;
import com.solrelor.register.network.responses.other.UploadFileResponse;

import io.reactivex.Single;

import okhttp3.RequestBody;

public interface INetworkDataSource {
    Single<ApiResponse<OrganizationInfoResponse>> getOrganizationInfo();


    /**
     * The implementation sends the second argument to the API as storage_id.
     */
    Single<ApiResponse<ProductTO>> getProductData(long productId, long storeId);


    /**
     * Only the entry's data is sent; other LogEntry fields are not part of the upload.
     */
    Single<ApiResponse<UploadDeviceLogResponse>> uploadLogEntry(LogEntry logEntry);

    /**
     * fileName becomes the file name of the multipart part carrying body.
     */
    Single<ApiResponse<UploadFileResponse>> uploadCustomFile(String fileName, RequestBody body);

    Single<ApiResponse<DeviceInfoResponse>> getDeviceInfoBySpdId(long spdId);

    Single<ApiResponse<RemoteTaxationResponse>> loadRemoteTaxation();

    Single<ApiResponse<AdvanceProduct>> loadAdvancePaymentId();
}
