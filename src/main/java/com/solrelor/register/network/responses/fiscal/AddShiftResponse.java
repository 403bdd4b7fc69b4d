/*
 * Response carrying one ShiftTO, which getData returns as stored and which may be null.
 */
package com.solrelor.register.network.responses.fiscal;

import com.solrelor.register.components.objects.fiscal.ShiftTO;
import com.solrelor.register.network.responses.BaseResponse;

public class AddShiftResponse extends BaseResponse {
    protected ShiftTO data;

    public AddShiftResponse() { }

    public ShiftTO getData() {
        return this.data;
    }

    /**
     * Prints the label followed by the inherited message, so the shift data never appears.
     */
    public String toString()
    {
        return "AddShiftResponse: " + this.getMessage();
    }
}
