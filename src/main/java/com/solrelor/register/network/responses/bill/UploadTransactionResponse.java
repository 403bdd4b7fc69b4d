/*
 * Carries one uploaded-transaction result and counts as valid only when that result is present.
 */
package com.solrelor.register.network.responses.bill;

import com.solrelor.register.components.objects.upload.TransactionData;
import com.solrelor.register.network.responses.BaseResponse;

public class UploadTransactionResponse extends BaseResponse {
    protected TransactionData data;

    public TransactionData getData() {
        return this.data;
    }

    public String toString() {
        return "UploadTransactionResponse: " + getData();
    }

    /**
     * Valid means data is non-null, so an instance whose data was never filled in is invalid.
     */
    public boolean isValid() {
        return getData() != null;
    }

    /**
     * A fresh instance has null data, so isValid() returns false for it.
     */
    public static UploadTransactionResponse createNotValid() {
        return new UploadTransactionResponse();
    }
}
