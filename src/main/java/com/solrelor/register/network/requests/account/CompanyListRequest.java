/*
 * Fetches the company list with an authenticated call: the token is added to the header map, then
 * the headers and the accumulated request parameters go to getCompanyList.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.CompanyListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

@Deprecated
public class CompanyListRequest extends BaseAppRequest<CompanyListResponse> {

    public CompanyListRequest() {
    }

    @Override
    protected Observable<Response<CompanyListResponse>> getRequestObservable() {
        addTokenToHeader();

        return getNetworkManager().getApiMethods().getCompanyList(getHeaderMap(), getHashMap());
    }


}
