/*
 * Fetches remains for a set of ids in one store through getRemainList, the same method
 * RemainListRequest calls. The ids are sent as one comma-joined string.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.RemainListResponse;

import io.reactivex.Observable;

import java.util.Set;

import retrofit2.Response;

public class RemainsByIdRequest extends BaseAppObjectRequest<RemainListResponse> {

    private static final String FIELD_IDS = "ids";
    private static final String FIELD_STORAGE_ID = "storage_id";

    private final Set<Long> ids;
    private final long storeId;

    public RemainsByIdRequest(Set<Long> ids, long storeId) {
        this.ids = ids;
        this.storeId = storeId;
    }

    /**
     * Joins the ids the same way as ProductsByIdRequest.concatIds; for example, {5, 9} gives
     * "5,9". Null or an empty set gives "", and the order follows the set's iterator.
     */
    private String concatIds(Set<Long> ids) {
        if (ids == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (Long id : ids) {
            stringBuilder.append(id).append(',');
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    @Override
    protected Observable<Response<RemainListResponse>> getRequestObservable() {
        addTokenToHeader();
        // Both parameters are added while the call is built and overwrite any earlier values
        // stored under the same keys.
        addParam(FIELD_IDS, concatIds(ids));
        addParam(FIELD_STORAGE_ID, storeId);
        return getNetworkManager().getApiMethods().getRemainList(getHeaderMap(), getHashMap());
    }
}
