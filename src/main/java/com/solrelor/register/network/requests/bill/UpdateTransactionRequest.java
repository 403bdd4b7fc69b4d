/*
 * Updates an existing transaction. Builder gathers a document hash plus msutId, extension data,
 * document number, date and time, and build() copies them into a request. getRequestObservable
 * passes those five values, but not the hash, to updateTransaction along with the header map. The
 * hash stays readable through getDocumentHash on the base class.
 */
package com.solrelor.register.network.requests.bill;

import com.solrelor.register.network.responses.bill.UploadTransactionResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateTransactionRequest extends BaseTransactionRequest {

    /**
     * String values are sent as given, because Builder never formats or checks them. A null means
     * the matching setter was never called.
     */
    protected String extData;
    protected long msutId;
    protected String documentNumber;
    protected String documentDate;
    protected String documentTime;

    /**
     * Private, so Builder.build() is the only way to create an instance. Each builder field is
     * copied one to one.
     */
    private UpdateTransactionRequest(Builder builder) {
        documentHash = builder.documentHash;
        extData = builder.extData;
        msutId = builder.msutId;
        documentNumber = builder.documentNumber;
        documentDate = builder.documentDate;
        documentTime = builder.documentTime;
    }

    @Override
    protected Observable<Response<UploadTransactionResponse>> getRequestObservable() {
        addTokenToHeader();
        // Arguments are read through the public getters, so a subclass that overrides one changes
        // what is sent.
        return getNetworkManager()
                .getApiMethods()
                .updateTransaction(getHeaderMap(),
                        getMsutId(),
                        getExtData(),
                        getDocumentNumber(),
                        getDocumentDate(),
                        getDocumentTime());
    }

    public String getExtData() {
        return extData;
    }

    public long getMsutId() {
        return msutId;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getDocumentDate() {
        return documentDate;
    }

    public String getDocumentTime() {
        return documentTime;
    }


    /**
     * Each setter returns the same Builder so calls can be chained. Calling build() twice gives
     * two separate requests holding the same values.
     */
    public static final class Builder {
        private long documentHash;
        private String extData;
        private long msutId;
        private String documentNumber;
        private String documentDate;
        private String documentTime;

        public Builder() {
        }

        public Builder documentHash(long val) {
            documentHash = val;
            return this;
        }

        public Builder extData(String val) {
            extData = val;
            return this;
        }

        public Builder msutId(long val) {
            msutId = val;
            return this;
        }

        public Builder documentNumber(String val) {
            documentNumber = val;
            return this;
        }

        public Builder documentDate(String val) {
            documentDate = val;
            return this;
        }

        public Builder documentTime(String val) {
            documentTime = val;
            return this;
        }

        public UpdateTransactionRequest build() {
            return new UpdateTransactionRequest(this);
        }
    }
}
