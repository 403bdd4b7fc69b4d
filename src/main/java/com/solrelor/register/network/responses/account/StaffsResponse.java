/*
 * Response type whose list payload is typed as StaffTO; all of its behaviour comes from
 * BaseListDataResponse.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.StaffTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class StaffsResponse extends BaseListDataResponse<StaffTO> {
}
