/*
 * Builds and sends the call that adds a category. The Builder collects an AddCategoryOutTO, and
 * build() passes the Builder to the private constructor. getRequestObservable() later sends that
 * object with the header map through the network manager's API methods. The constructor is
 * private, so the Builder is the only way for outside code to create an instance.
 */
package com.solrelor.register.network.requests.categories;

import com.solrelor.register.components.objects.categories.AddCategoryOutTO;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.categories.AddCategoryResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class AddCategoryRequest extends BaseAppObjectRequest<AddCategoryResponse>{
    protected AddCategoryOutTO categoryOutTO;

    @Override
    protected Observable<Response<AddCategoryResponse>> getRequestObservable() {
        // addTokenToHeader() runs before getHeaderMap() is read, so whatever it adds is part of
        // the headers passed on the next line.
        addTokenToHeader();
        return getNetworkManager().getApiMethods().addCategory(getHeaderMap(), categoryOutTO);
    }

    private AddCategoryRequest(Builder builder) {
        this.categoryOutTO = builder.categoryOutTO;
    }

    public final static class Builder {
        private AddCategoryOutTO categoryOutTO;

        public Builder category(AddCategoryOutTO categoryOutTO){
            this.categoryOutTO = categoryOutTO;
            return this;
        }

        public AddCategoryRequest build(){
            return new AddCategoryRequest(this);
        }
    }
}
