/*
 * Fetches specific products by id for one store. It reuses getProductList, sending an ids
 * parameter together with the storage id.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.ProductsListResponse;

import io.reactivex.Observable;

import java.util.Set;

import retrofit2.Response;

public class ProductsByIdRequest extends BaseAppObjectRequest<ProductsListResponse> {

    private static final String FIELD_IDS = "ids";
    private static final String FIELD_STORAGE_ID = "storage_id";

    private final Set<Long> ids;
    private final long storeId;

    public ProductsByIdRequest(Set<Long> ids, long storeId) {
        this.ids = ids;
        this.storeId = storeId;
    }

    @Override
    protected Observable<Response<ProductsListResponse>> getRequestObservable() {
        addTokenToHeader();
        // Added each time the call is built, so building again overwrites the same keys.
        addParam(FIELD_IDS, concatIds(ids));
        addParam(FIELD_STORAGE_ID, storeId);
        return getNetworkManager().getApiMethods().getProductList(getHeaderMap(), getHashMap());
    }

    /**
     * Joins ids with commas in the set's iteration order; for example, {3, 7} gives "3,7". The
     * trailing comma is removed only when something was appended, so an empty set gives "", just
     * as null does. A null element is written as "null".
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
}
