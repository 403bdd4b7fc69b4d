/*
 * Updates the server's record of this device. Each constructor stores one identifying parameter,
 * either a storage id or a device address, together with the device model, so the parameters are
 * fixed at construction. The call then uses the cash token and the spd id from AccountStorage,
 * converted to a string.
 */
package com.solrelor.register.network.requests.account;

import android.os.Build;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.account.UpdateDeviceResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateDeviceRequest extends BaseAppObjectRequest<UpdateDeviceResponse> {

    private static final String FIELD_STORAGE_ID = "storage_id";
    private static final String FIELD_DEVICE_MODEL = "device_model";
    private static final String FIELD_DEVICE_ADDRESS = "device_address";
    private static final String FIELD_DEVICE_ID = "device_id";

    public UpdateDeviceRequest(long storageId) {
        addParam(FIELD_STORAGE_ID, storageId);
        addParam(FIELD_DEVICE_MODEL, getDeviceModel());
    }

    public UpdateDeviceRequest(String deviceAddress) {
        addParam(FIELD_DEVICE_ADDRESS, deviceAddress);
        addParam(FIELD_DEVICE_MODEL, getDeviceModel());
    }

    private String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    protected Observable<Response<UpdateDeviceResponse>> getRequestObservable() {
        addTokenToHeader();
        // The spd id is read from AccountStorage when the request runs, not when it is
        // constructed.
        return getNetworkManager().getApiMethods().updateDeviceData(
                getCashToken(), String.valueOf(AccountStorage.getInstance().getSpdId()), getHashMap());
    }
}
