/*
 * List reply of CompanyTO items through BaseListDataResponse, adding no members.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.CompanyTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class CompanyListResponse extends BaseListDataResponse<CompanyTO> {
}
