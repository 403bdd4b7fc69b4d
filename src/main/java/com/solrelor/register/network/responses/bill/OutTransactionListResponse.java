/*
 * Wraps a list of outgoing transaction records in a response, taking its own copy of the list at
 * construction and printing it as "list = " followed by the list.
 */
package com.solrelor.register.network.responses.bill;

import com.solrelor.register.components.objects.upload.TransactionOutTO;
import com.solrelor.register.network.responses.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class OutTransactionListResponse extends BaseResponse {
    public OutTransactionListResponse(List<TransactionOutTO> list) {
        // The copy means later changes to the caller's list do not show here, and a null argument
        // throws NullPointerException from the ArrayList constructor.
        data = new ArrayList<>(list);
    }

    protected List<TransactionOutTO> data;

    public List<TransactionOutTO> getData() {
        return data;
    }

    /**
     * Unlike the constructor, this stores the given reference without copying it.
     */
    public void setData(List<TransactionOutTO> data) {
        this.data = data;
    }

    public String toString() {
        return "list = " + this.data;
    }

}
