/*
 * Fetches stock remains for one store. It adds storage_id and, when the timestamp is non-zero, a
 * timestamp to the parameter map, then passes the whole map to getRemainList.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class RemainListRequest extends BaseAppObjectRequest<RemainListResponse> {

    private final static String FIELD_TIMESTAMP = "timestamp";
    private static final String FIELD_STORAGE_ID = "storage_id";

    private final long timestamp;
    private final long storeId;

    public RemainListRequest(long timestamp, long storeId) {
        this.timestamp = timestamp;
        this.storeId = storeId;
    }

    @Override
    protected Observable<Response<RemainListResponse>> getRequestObservable() {
        addTokenToHeader();
        addParam(FIELD_STORAGE_ID, storeId);
        // Zero leaves the timestamp key out of the request; any other value is sent.
        if (timestamp != 0) {
            addParam(FIELD_TIMESTAMP, timestamp);
        }

        return getNetworkManager().getApiMethods().getRemainList(getHeaderMap(), getHashMap());
    }
}
