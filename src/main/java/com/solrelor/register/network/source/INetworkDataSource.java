package com.solrelor.register.network.source;

import com.solrelor.register.components.objects.catalog.ProductTO;
import com.solrelor.register.network.responses.ApiResponse;
import com.solrelor.register.network.responses.account.OrganizationInfoResponse;
import com.solrelor.register.network.responses.cataloge.AdvanceProduct;
import com.solrelor.register.network.responses.fiscal.RemoteTaxationResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;
import com.solrelor.register.network.responses.other.UploadFileResponse;

import io.reactivex.Single;

import okhttp3.RequestBody;

/**
 * Each method returns a Single that emits one ApiResponse or fails. In NetworkDataSource, any
 * response whose status is not "success" arrives as an error rather than as a value.
 */
public interface INetworkDataSource {

	/**
	 * API_METHOD:
	 * Загрузить информацию об организации
	 * */
	Single<ApiResponse<OrganizationInfoResponse>> getOrganizationInfo();

	/**
	 * API_METHOD:
	 * Загрузить информацио об устройстве
	 *
	 * @param spdId - spd id the device
	 */
	Single<ApiResponse<DeviceInfoResponse>> getDeviceInfoBySpdId(long spdId);

	/**
	 * API_METHOD:
	 * Загрузить данные товара
	 */
	Single<ApiResponse<ProductTO>> getProductData(long productId, long storageId);


	/**
	 * Загрузить один файл
	 */
	Single<ApiResponse<UploadFileResponse>> uploadCustomFile(String fileName, RequestBody body);

	/**
	 * API_METHOD:
	 * Загрузить налогообложение
	 */
	Single<ApiResponse<RemoteTaxationResponse>> loadRemoteTaxation();


	/**
	 * API_METHOD:
	 * id advance payment product (услуги аванса)
	 */
	Single<ApiResponse<AdvanceProduct>> loadAdvancePaymentId();
}
