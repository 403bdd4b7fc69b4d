/*
 * Fixes the element type of the generic list data response to GlobalCurrencyTO, with no members
 * added.
 */
package com.solrelor.register.network.responses.registration;

import com.solrelor.register.components.objects.registration.GlobalCurrencyTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class GlobalCurrencyListResponse extends BaseListDataResponse<GlobalCurrencyTO> {
}
