/*
 * Fetches remains for one product and modifier pair as a RemainOldListResponse. The store id is
 * taken from AccountStorage when the call is built. modifyResponse then sets both requested ids on
 * the response it returns.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.network.requests.BaseAppRequest;
import com.solrelor.register.network.responses.cataloge.RemainOldListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class RemainListByProductAndModifierRequest extends BaseAppRequest<RemainOldListResponse> {

    private final long productId;
    private final long modifierId;

    public RemainListByProductAndModifierRequest(long productId, long modifierId) {
        this.productId = productId;
        this.modifierId = modifierId;
    }
    /**
     * The store id is read each time the call is built, so a store change between construction and
     * building is picked up.
     */
    @Override
    protected Observable<Response<RemainOldListResponse>> getRequestObservable() {
        addTokenToHeader();

        return getNetworkManager().getApiMethods().getRemainByProductAndModifier(getHeaderMap(), productId, modifierId, AccountStorage.getInstance().getStoreId());
    }

    @Override
    protected RemainOldListResponse modifyResponse(RemainOldListResponse baseResponse) {
        baseResponse.setModifierId(modifierId);
        baseResponse.setProductId(productId);
        return baseResponse;
    }
}
