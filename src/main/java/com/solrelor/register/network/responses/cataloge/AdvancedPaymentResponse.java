/*
 * Response holding a single AdvanceProduct, null until something sets it.
 */
package com.solrelor.register.network.responses.cataloge;

import com.solrelor.register.network.responses.BaseResponse;

public class AdvancedPaymentResponse extends BaseResponse {
    private AdvanceProduct data;

    public AdvancedPaymentResponse() {}

    public AdvanceProduct getData() {
        return data;
    }

    /**
     * Despite its name, this writes the same field that getData() reads.
     */
    public void setModel(AdvanceProduct data) { this.data = data; }
}
