/*
 * Fixes the element type of the generic list data response to TimeZoneTO, with no members added.
 */
package com.solrelor.register.network.responses.registration;

import com.solrelor.register.components.objects.registration.TimeZoneTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class TimeZoneListResponse extends BaseListDataResponse<TimeZoneTO> {
}
