/*
 * Fetches one staff member with an authenticated call. The id is either passed in or, with the
 * no-argument constructor, read once from AccountStorage when the request is built, not when it
 * runs.
 */
package com.solrelor.register.network.requests.account;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.account.OneStaffResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class OneStaffRequest extends BaseAppRequest<OneStaffResponse> {

    private final long staffId;

    public OneStaffRequest(long staffId) {
        this.staffId = staffId;
    }

    public OneStaffRequest() {
        this.staffId = AccountStorage.getInstance().getStaffId();
    }

    @Override
    protected Observable<Response<OneStaffResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getOneStaff(getHeaderMap(), staffId);
    }
}
