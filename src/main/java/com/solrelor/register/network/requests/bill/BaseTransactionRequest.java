/*
 * Shared base for transaction upload requests. Each one carries a document hash readable through
 * getDocumentHash and prints itself through ObjectAnalyzer in toString.
 */
package com.solrelor.register.network.requests.bill;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.bill.UploadTransactionResponse;
import com.privevex.common.util.ObjectAnalyzer;

public abstract class BaseTransactionRequest extends BaseAppObjectRequest<UploadTransactionResponse> {

    protected long documentHash;

    public long getDocumentHash() {
        return documentHash;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }
}
