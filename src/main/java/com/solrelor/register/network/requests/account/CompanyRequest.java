/*
 * Loads one company record. After the token goes into the headers, the company id is read from the
 * shared AccountStorage instance when the request runs, so it reflects whatever id is stored at
 * that moment, not at construction.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.CompanyResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class CompanyRequest extends BaseAppRequest<CompanyResponse> {


    public CompanyRequest() {
    }


    @Override
    protected Observable<Response<CompanyResponse>> getRequestObservable() {
        addTokenToHeader();
        long companyId = AccountStorage.getInstance().getCompanyId();
        return getNetworkManager().getApiMethods().getCompany(getHeaderMap(), companyId);
    }
    
}
