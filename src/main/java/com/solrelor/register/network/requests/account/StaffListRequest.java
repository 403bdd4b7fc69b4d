/*
 * Fetches the staff list with an authenticated call: the token is added to the header map, and the
 * headers plus any accumulated parameters are passed to getStaffList.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.StaffListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class StaffListRequest extends BaseAppRequest<StaffListResponse> {

    public StaffListRequest() {
    }

    @Override
    protected Observable<Response<StaffListResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getStaffList(getHeaderMap(), getHashMap());
    }


}
