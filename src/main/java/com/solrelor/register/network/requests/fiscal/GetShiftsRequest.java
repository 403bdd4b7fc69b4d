/*
 * Fetches shifts the same way drawer operations are fetched. The spd_id from AccountStorage is
 * added as a parameter unless it is -1, then the headers and parameters go to getShifts.
 */
package com.solrelor.register.network.requests.fiscal;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.fiscal.GetShiftsResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetShiftsRequest extends BaseAppObjectRequest<GetShiftsResponse> {
    /**
     * Same key as the operations request, so both send the stored id under spd_id.
     */
    private static final String FIELD_UNIQUE_DEVICE_ID = "spd_id";

    @Override
    protected Observable<Response<GetShiftsResponse>> getRequestObservable() {
        addTokenToHeader();
        // getSpdId() returns a boxed value; it is unboxed for the comparison with -1 and read
        // again via longValue() for the parameter.
        if(AccountStorage.getInstance().getSpdId() != -1) {
            addParam(FIELD_UNIQUE_DEVICE_ID, AccountStorage.getInstance().getSpdId().longValue());
        }
        return getNetworkManager().getApiMethods().getShifts(getHeaderMap(), getHashMap());
    }
}
