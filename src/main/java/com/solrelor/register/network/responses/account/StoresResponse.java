/*
 * List reply of StoreTO items through BaseListDataResponse, adding no members.
 */
package com.solrelor.register.network.responses.account;

import com.solrelor.register.components.objects.account.StoreTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class StoresResponse extends BaseListDataResponse<StoreTO> {
}
