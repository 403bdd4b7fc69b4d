/*
 * Binds the generic list data response to ListOrderTO elements, adding no members of its own.
 */
package com.solrelor.register.network.responses.orders;

import com.solrelor.register.components.objects.orders.ListOrderTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class OrdersListResponse extends BaseListDataResponse<ListOrderTO> {
}
