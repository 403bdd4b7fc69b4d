/*
 * Response carrying one ClientData, whose text form shows the inherited message rather than the
 * data.
 */
package com.solrelor.register.network.responses.clients;

import com.solrelor.register.components.objects.clients.ClientData;
import com.solrelor.register.network.responses.BaseResponse;

public class AddClientResponse extends BaseResponse {
    protected  ClientData data;

    public AddClientResponse() { }

    public ClientData getData(){
        return this.data;
    }

    /**
     * getMessage() comes from BaseResponse, and the client data is left out of this output.
     */
    public String toString()
    {
        return "AddClientResponse: " + this.getMessage();
    }
}
