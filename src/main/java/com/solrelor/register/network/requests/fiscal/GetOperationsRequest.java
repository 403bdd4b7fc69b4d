/*
 * Fetches drawer operations. It adds an spd_id query parameter taken from AccountStorage unless
 * the stored id equals -1, then sends the headers and parameters to getDrawerOperations.
 */
package com.solrelor.register.network.requests.fiscal;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.fiscal.GetOperationsResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetOperationsRequest extends BaseAppObjectRequest<GetOperationsResponse> {
    private static final String FIELD_UNIQUE_DEVICE_ID = "spd_id";

    @Override
    protected Observable<Response<GetOperationsResponse>> getRequestObservable() {
        addTokenToHeader();
        // -1 is treated as "no id": the parameter is left out and the server gets only what
        // getHashMap() already holds. getSpdId() is called twice, so the value checked and the
        // value sent come from separate calls.
        if(AccountStorage.getInstance().getSpdId() != -1) {
            addParam(FIELD_UNIQUE_DEVICE_ID, AccountStorage.getInstance().getSpdId().longValue());
        }
        return getNetworkManager().getApiMethods().getDrawerOperations(getHeaderMap(), getHashMap());
    }
}
