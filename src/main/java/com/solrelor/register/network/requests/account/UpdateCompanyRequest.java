/*
 * Sends edited company data with an authenticated call. Callers set fields with the FIELD_
 * constants before the request runs. The value stored under FIELD_COMPANY_ID is read back and
 * passed as its own argument beside the parameter map.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateCompanyRequest extends BaseAppRequest<BaseResponse> {

    public static final String FIELD_COMPANY_NAME = "company_name";
    public static final String FIELD_COMPANY_NAME_OFFICIAL = "company_name_official";
    public static final String FIELD_VAT_NUMBER = "vat_number";
    public static final String FIELD_COMPANY_ADDRESS = "company_address";
    public static final String FIELD_COMPANY_ADDRESS_FACT = "company_address_fact";
    public static final String FIELD_COMPANY_ID = "id";

    public UpdateCompanyRequest() {
    }

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        addTokenToHeader();
        // The id must already be among the parameters when this runs; it is taken from them, not
        // from AccountStorage.
        return getNetworkManager().getApiMethods().updateCompanyData(getHeaderMap(), getFieldValue(FIELD_COMPANY_ID), getHashMap());
    }

}
