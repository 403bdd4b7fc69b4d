/*
 * Requests deletion of one category by id. The id is fixed at construction and sent with the
 * header map to deleteCategory once the token has been added.
 */
package com.solrelor.register.network.requests.categories;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.BaseResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class DeleteCategoryRequest extends BaseAppObjectRequest<BaseResponse> {
    /**
     * A primitive long, so it cannot be null, and the only constructor requires a value for it.
     */
    protected long categoryId;

    public DeleteCategoryRequest(long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    protected Observable<Response<BaseResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().deleteCategory(getHeaderMap(), categoryId);
    }
}
