/*
 * Reply carrying one staff record; getStaffTO unwraps ExtStaffTO from the StaffData payload
 * through getModel.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.ExtStaffTO;
import com.solrelor.register.components.objects.account.StaffData;
import com.solrelor.register.network.responses.BaseResponse;

public class OneStaffResponse extends BaseResponse {

    protected StaffData data;

    public ExtStaffTO getStaffTO() {
        // Null when the payload is missing.
        return data == null? null : data.getModel();
    }
}
