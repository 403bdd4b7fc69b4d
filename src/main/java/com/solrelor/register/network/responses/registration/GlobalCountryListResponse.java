/*
 * Fixes the element type of the generic list data response to GlobalCountryTO, with no members
 * added.
 */
package com.solrelor.register.network.responses.registration;

import com.solrelor.register.components.objects.registration.GlobalCountryTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class GlobalCountryListResponse extends BaseListDataResponse<GlobalCountryTO> {
}
