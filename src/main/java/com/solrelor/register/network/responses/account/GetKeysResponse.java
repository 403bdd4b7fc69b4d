/*
 * Account reply whose payload is a KeysData read from the JSON key "data".
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.KeysData;
import com.solrelor.register.network.responses.BaseResponse;

public class GetKeysResponse extends BaseResponse {

    protected KeysData data;

    public KeysData getData() {
        return data;
    }
}
