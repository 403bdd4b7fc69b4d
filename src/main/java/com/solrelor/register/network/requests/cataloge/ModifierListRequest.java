/*
 * Fetches modifiers through getModifierList. FIELD_TYPE and FIELD_TIMESTAMP name the keys callers
 * put in the parameter map to filter by type or time before the call is built.
 */
package com.solrelor.register.network.requests.cataloge;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.cataloge.ModifierListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class ModifierListRequest extends BaseAppObjectRequest<ModifierListResponse> {

    public static final String FIELD_TYPE = "type";
    public static final String FIELD_TIMESTAMP = "timestamp";

    @Override
    protected Observable<Response<ModifierListResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().getModifierList(getHeaderMap(), getHashMap());
    }
}
