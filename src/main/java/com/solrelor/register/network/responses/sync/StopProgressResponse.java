/*
 * A BaseResponse subtype with no extra fields; only its fixed toString label sets it apart.
 */
package com.solrelor.register.network.responses.sync;

import com.solrelor.register.network.responses.BaseResponse;

public class StopProgressResponse extends BaseResponse {

    @Override
    public String toString() {
        return "StopProgressResponse: ";
    }
}
