/*
 * Response whose payload is a single string, null unless set from outside this class.
 */
package com.solrelor.register.network.responses.clients;

import com.solrelor.register.network.responses.BaseResponse;

public class UpdateClientResponse extends BaseResponse {
    protected String data;

    public UpdateClientResponse() { }

    public String getData() {
        return this.data;
    }

    /**
     * Prints the inherited message after the label shown, not the string payload.
     */
    public String toString() {
        return "AddClientResponse: " + this.getMessage();
    }
}
