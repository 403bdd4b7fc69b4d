/*
 * Gson fills collection by its JSON key; an absent key leaves it null, and getCollection returns
 * it unchanged.
 */
package com.solrelor.register.network.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "data" of a list answer: {"collection": [...]}.
 */
public class ApiListData<T> {

    @Expose
    @SerializedName("collection")
    private List<T> collection;

    public List<T> getCollection() {
        return collection;
    }
}
