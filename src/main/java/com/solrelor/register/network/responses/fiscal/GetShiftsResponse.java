/*
 * List response typed to ShiftTO items, adding nothing but a no-argument constructor.
 */
package com.solrelor.register.network.responses.fiscal;

import com.solrelor.register.components.objects.fiscal.ShiftTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class GetShiftsResponse
    extends BaseListDataResponse<ShiftTO> {
    public GetShiftsResponse() {}
}
