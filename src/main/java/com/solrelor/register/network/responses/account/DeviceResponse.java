/*
 * Account reply whose "data" key holds a DeviceInfoResponse wrapped in ApiModel; isValid is true
 * only when that wrapper was present.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.network.responses.ApiModel;
import com.solrelor.register.network.responses.BaseResponse;
import com.solrelor.register.network.responses.other.DeviceInfoResponse;

public class DeviceResponse extends BaseResponse {

    protected ApiModel<DeviceInfoResponse> data;

    public ApiModel<DeviceInfoResponse> getData() {
        return data;
    }

    public boolean isValid() {
        return data != null;
    }

    public static DeviceResponse createEmpty() {
        // All fields stay null, so isValid gives false.
        return new DeviceResponse();
    }
}
