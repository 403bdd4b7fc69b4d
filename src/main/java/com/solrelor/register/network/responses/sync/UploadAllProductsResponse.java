/*
 * Adds nothing to BaseResponse except a toString that prints a fixed label and no response fields.
 */
package com.solrelor.register.network.responses.sync;

import com.solrelor.register.network.responses.BaseResponse;

public class UploadAllProductsResponse extends BaseResponse {

    @Override
    public String toString() {
        return "UploadAllProductsResponse: " + "";
    }
}
