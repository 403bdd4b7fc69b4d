/*
 * Response carrying one CategoryTO, which its only getter returns as stored and which may be null.
 */
package com.solrelor.register.network.responses.categories;

import com.solrelor.register.components.objects.categories.CategoryTO;
import com.solrelor.register.network.responses.BaseResponse;

public class AddCategoryResponse extends BaseResponse {
    protected CategoryTO data;

    public CategoryTO getData() {
        return data;
    }

}
