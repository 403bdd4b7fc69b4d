/*
 * Response carrying one DrawerOperationTO, returned as stored by getData.
 */
package com.solrelor.register.network.responses.fiscal;

import com.solrelor.register.components.objects.fiscal.DrawerOperationTO;
import com.solrelor.register.network.responses.BaseResponse;

public class AddOperationsResponse extends BaseResponse {
    protected DrawerOperationTO data;

    public AddOperationsResponse() {

    }

    public DrawerOperationTO getData() {
        return this.data;
    }

    /**
     * The text form uses the inherited message and its own label, and the operation data never
     * appears in it.
     */
    public String toString()
    {
        return "AddDrawerOperationResponse: " + this.getMessage();
    }
}
