package com.solrelor.register.network.responses;

import com.solrelor.register.components.objects.account.ListData;

import java.util.Collections;
import java.util.List;

/**
 * A list answer: {"data": {"collection": [...], "count": n, "total": m}}.
 */
public class BaseListDataResponse<T> extends BaseResponse {

    protected ListData<T> data;

    public ListData<T> getData() {
        return data;
    }

    /**
     * A missing "data" gives an immutable empty list.
     */
    public List<T> getCollection() {
        return data == null ? Collections.emptyList() : data.getCollection();
    }
}
