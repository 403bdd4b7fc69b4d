package com.solrelor.register.components.objects.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a list answer: its items, how many it holds and how many the server has in all.
 */
public class ListData<T> {

    @SerializedName("collection")
    protected List<T> collection;

    @SerializedName("count")
    protected int count;

    @SerializedName("total")
    protected int total;

    public List<T> getCollection() {
        return collection;
    }

    public void setCollection(List<T> collection) {
        this.collection = collection;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTotal() {
        return total;
    }
}
