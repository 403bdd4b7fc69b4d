/*
 * Uploads a new transaction. A Builder collects a document hash and a TransactionOutTO, and
 * build() copies them into a request. getRequestObservable then sends the TransactionOutTO to
 * uploadNewTransaction with the fixed action name. The document hash is kept on the base class for
 * getDocumentHash and is not part of the call.
 */
package com.solrelor.register.network.requests.bill;

import com.solrelor.register.components.objects.upload.TransactionOutTO;
import com.solrelor.register.network.responses.bill.UploadTransactionResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class AddTransactionRequest extends BaseTransactionRequest {

    private TransactionOutTO transactionOutTO;

    /**
     * Action name sent with every upload made by this class.
     */
    private static final String ACTION_UPLOAD_NEW = "setTransaction";

    /**
     * Private, so instances come only from Builder.build(). Builder fields that were never set
     * arrive as 0 and null.
     */
    private AddTransactionRequest(Builder builder) {
        documentHash = builder.documentHash;
        transactionOutTO = builder.transactionOutTO;
    }

    @Override
    protected Observable<Response<UploadTransactionResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager()
                .getApiMethods()
                .uploadNewTransaction(getHeaderMap(), ACTION_UPLOAD_NEW, transactionOutTO);
    }


    public static final class Builder {
        private long documentHash;
        private TransactionOutTO transactionOutTO;

        public Builder() {
        }

        public Builder documentHash(long val) {
            documentHash = val;
            return this;
        }

        public Builder transactionOutTO(TransactionOutTO val) {
            transactionOutTO = val;
            return this;
        }

        public AddTransactionRequest build() {
            return new AddTransactionRequest(this);
        }
    }
}
