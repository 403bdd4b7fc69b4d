/*
 * Response holding one CategoriesResponseData under the JSON key "data", with a getter and a
 * setter over the same field.
 */
package com.solrelor.register.network.responses.categories;

import com.google.gson.annotations.SerializedName;
import com.solrelor.register.components.objects.categories.CategoriesResponseData;
import com.solrelor.register.network.responses.BaseResponse;

public class CategoriesListResponse extends BaseResponse {
    @SerializedName("data") protected CategoriesResponseData data;

    public void setData(CategoriesResponseData value) {
        this.data = value;
    }

    public CategoriesResponseData getData() {
        return this.data;
    }
}
