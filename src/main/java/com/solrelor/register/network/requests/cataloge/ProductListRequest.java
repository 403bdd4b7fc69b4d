/*
 * Fetches the product list for one store, limited to four product types and optionally to a
 * timestamp. The parameters are added to the map while the call is built, and the whole map then
 * goes to getProductList.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.components.enums.ProductType;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.ProductsListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class ProductListRequest extends BaseAppObjectRequest<ProductsListResponse> {

    private final static String FIELD_TIMESTAMP = "timestamp";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_STORAGE_ID = "storage_id";

    private final long timestamp;
    private final long storeId;

    public ProductListRequest(long timestamp, long storeId) {
        this.timestamp = timestamp;
        this.storeId = storeId;
    }

    @Override
    protected Observable<Response<ProductsListResponse>> getRequestObservable() {
        addTokenToHeader();
        addParam(FIELD_STORAGE_ID, storeId);
        // Zero means no timestamp, so the key is left out. Any other value, including a negative
        // one, is sent.
        if (timestamp != 0) {
            addParam(FIELD_TIMESTAMP, timestamp);
        }
        // The type filter is a single string of the four ProductType values joined by commas, in
        // this order and with no spaces.
        addParam(FIELD_TYPE,ProductType.PRODUCT1.value() + "," +
                        ProductType.SERVICE.value() + "," +
                        ProductType.DISCOUNT.value()+ "," +
                        ProductType.SET.value()
        );
        return getNetworkManager().getApiMethods().getProductList(getHeaderMap(), getHashMap());
    }
}
