/*
 * Sends changes to an existing client. The Builder collects the client id and an AddClientOutTO,
 * and build() copies them through the private constructor. getRequestObservable() then passes the
 * header map, id and body to updateClient.
 */
package com.solrelor.register.network.requests.clients;

import com.solrelor.register.components.objects.clients.AddClientOutTO;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.clients.UpdateClientResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateClientRequest extends BaseAppObjectRequest<UpdateClientResponse> {
    /**
     * A primitive long copied from the Builder, so if clientId() is never called the request is
     * sent with id 0.
     */
    protected long clientId;
    protected AddClientOutTO clientOutTO;

    private UpdateClientRequest(Builder builder){
        clientId = builder.clientId;
        clientOutTO = builder.clientOutTO;
    }

    @Override
    protected Observable<Response<UpdateClientResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().updateClient(getHeaderMap(), clientId, clientOutTO);
    }

    public final static class Builder {
        /**
         * Defaults to 0 until clientId() is called, and the value is never checked before it is
         * sent.
         */
        private long clientId;
        private AddClientOutTO clientOutTO;

        public Builder clientId(long clientId){
            this.clientId = clientId;
            return this;
        }

        public Builder client(AddClientOutTO clientOutTO){
            this.clientOutTO = clientOutTO;
            return this;
        }

        public UpdateClientRequest build(){
            return new UpdateClientRequest(this);
        }
    }
}
