/*
 * List response typed to DrawerOperationTO items, adding only an explicit empty constructor.
 */
package com.solrelor.register.network.responses.fiscal;

import com.solrelor.register.components.objects.fiscal.DrawerOperationTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class GetOperationsResponse
    extends BaseListDataResponse<DrawerOperationTO> {
    public GetOperationsResponse() {

    }
}
