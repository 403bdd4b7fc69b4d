package com.solrelor.register.network.responses;

import com.solrelor.register.components.objects.account.ListData;

/**
 * A list answer: {"data": {"collection": [...], "count": n, "total": m}}.
 */
public class BaseListDataResponse<T> extends BaseResponse {

    protected ListData<T> data;

    public ListData<T> getData() {
        return data;
    }
}
