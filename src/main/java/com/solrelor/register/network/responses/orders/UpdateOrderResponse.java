/*
 * Carries a string data payload for an order update; toString reports only the base message, not
 * data.
 */
package com.solrelor.register.network.responses.orders;

import com.solrelor.register.network.responses.BaseResponse;

public class UpdateOrderResponse extends BaseResponse {

    protected String data;

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Update order response: " + getMessage();
    }
}
