/*
 * Builds and sends the call that adds a client. Builder.client() stores an AddClientOutTO, build()
 * hands the Builder to the private constructor, and getRequestObservable() sends that object with
 * the header map through addClient. Nothing checks the object, so building without calling
 * client() leaves the field null.
 */
package com.solrelor.register.network.requests.clients;

import com.solrelor.register.components.objects.clients.AddClientOutTO;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.clients.AddClientResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class AddClientRequest extends BaseAppObjectRequest<AddClientResponse>{
    protected AddClientOutTO clientOutTO;

    @Override
    protected Observable<Response<AddClientResponse>> getRequestObservable() {
        // The token is added first so it is in the header map read on the next line.
        addTokenToHeader();
        return getNetworkManager().getApiMethods().addClient(getHeaderMap(), clientOutTO);
    }

    private AddClientRequest(Builder builder) {
        this.clientOutTO = builder.clientOutTO;
    }

    public final static class Builder {
        private AddClientOutTO clientOutTO;

        public Builder client(AddClientOutTO clientOutTO){
            this.clientOutTO = clientOutTO;
            return this;
        }

        public AddClientRequest build(){
            return new AddClientRequest(this);
        }
    }
}
