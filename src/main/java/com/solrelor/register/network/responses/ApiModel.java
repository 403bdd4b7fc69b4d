package com.solrelor.register.network.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "data" of a single-object answer: {"model": ...}.
 */
public class ApiModel<T> {

    @Expose
    @SerializedName("model")
    private T model;

    public T getModel() {
        return model;
    }
}
