/*
 * List response typed to LoyalClientTO items, with only an empty constructor.
 */
package com.solrelor.register.network.responses.clients;

import com.solrelor.register.components.objects.clients.LoyalClientTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class ClientListResponse extends BaseListDataResponse<LoyalClientTO> {
    public ClientListResponse() {

    }
}
