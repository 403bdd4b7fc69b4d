/*
 * Binds the shared list-response base to TransactionInputTO items and adds no fields or behaviour
 * of its own.
 */
package com.solrelor.register.network.responses.bill;

import com.solrelor.register.components.objects.bill.TransactionInputTO;
import com.solrelor.register.network.responses.BaseListDataResponse;

public class TransactionsListResponse
    extends BaseListDataResponse<TransactionInputTO> {
    public TransactionsListResponse() {}
}
