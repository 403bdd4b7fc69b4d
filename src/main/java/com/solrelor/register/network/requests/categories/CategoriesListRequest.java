/*
 * Requests the category list: getRequestObservable() calls addTokenToHeader() first and then
 * passes the resulting header map to getCategoriesList, with no body or parameter map.
 */
package com.solrelor.register.network.requests.categories;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.categories.CategoriesListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class CategoriesListRequest extends BaseAppObjectRequest<CategoriesListResponse> {
    @Override
    protected Observable<Response<CategoriesListResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getCategoriesList(getHeaderMap());
    }
}
