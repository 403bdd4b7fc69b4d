/*
 * Account reply whose "data" key holds a plain string, which getData returns unchanged.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.network.responses.BaseResponse;

public class UpdateDeviceResponse extends BaseResponse {

    protected String data;

    public String getData() {
        return data;
    }
}
