/*
 * Account reply holding CompanyData from the "data" key; isValid reports whether that payload
 * arrived.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.CompanyData;
import com.solrelor.register.network.responses.BaseResponse;

public class CompanyResponse extends BaseResponse {

    protected CompanyData data;

    public CompanyData getData() {
        return data;
    }

    public boolean isValid() {
        return data != null;
    }

    public static CompanyResponse createEmptyResponse() {
        // Every field is null here, so isValid and isSuccessful both return false.
        return new CompanyResponse();
    }
}
