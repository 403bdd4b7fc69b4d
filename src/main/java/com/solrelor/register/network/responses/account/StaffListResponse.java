/*
 * List reply of StaffTO items through BaseListDataResponse, adding no members.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class StaffListResponse extends BaseListDataResponse<StaffTO> {
}
