/*
 * Account reply whose payload is an AuthData read from the JSON key "data" by its field name.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.AuthData;
import com.solrelor.register.network.responses.BaseResponse;

public class AuthStoreResponse extends BaseResponse {

    protected AuthData data;

    public AuthData getData() {
        return data;
    }
}
