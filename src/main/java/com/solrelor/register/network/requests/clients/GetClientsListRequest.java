/*
 * Fetches the client list, optionally narrowed by a timestamp query parameter that goes into the
 * parameter map only when it is non-zero.
 */
package com.solrelor.register.network.requests.clients;

import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.clients.ClientListResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class GetClientsListRequest extends BaseAppObjectRequest<ClientListResponse>{
    private final static String FIELD_TIMESTAMP = "timestamp";
    private final long timestamp;

    /**
     * The private no-arg constructor delegates with 0, which means no timestamp parameter is sent.
     */
    private GetClientsListRequest(){
        this(0);
    }

    public GetClientsListRequest(long timestamp){
        this.timestamp = timestamp;
    }

    @Override
    protected Observable<Response<ClientListResponse>> getRequestObservable() {
        addTokenToHeader();
        // Zero means "no timestamp". For example, a timestamp of 0 sends only the headers and
        // whatever getHashMap() already holds, while 42 adds timestamp=42 first.
        if (timestamp != 0){
            addParam(FIELD_TIMESTAMP, timestamp);
        }
        return getNetworkManager().getApiMethods().getClients(getHeaderMap(), getHashMap());
    }
}
