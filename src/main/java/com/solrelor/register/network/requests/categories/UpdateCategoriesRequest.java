/*
 * Sends an edit for an existing category. The Builder gathers the id and the new AddCategoryOutTO,
 * and build() copies both through the private constructor. getRequestObservable() then passes the
 * header map, id and body to editCategories. The response type is the same one the add request
 * uses.
 */
package com.solrelor.register.network.requests.categories;

import com.solrelor.register.components.objects.categories.AddCategoryOutTO;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.categories.AddCategoryResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class UpdateCategoriesRequest extends BaseAppObjectRequest<AddCategoryResponse>{
     /**
      * A boxed Long, unlike the primitive ids in the delete requests, so it stays null if the
      * Builder's id() is never called, and that null is what editCategories receives.
      */
     protected Long categoryId;
     protected AddCategoryOutTO categoryOutTO;

    @Override
    protected Observable<Response<AddCategoryResponse>> getRequestObservable() {
        // The token is added before the header map is read for the call.
        addTokenToHeader();
        return getNetworkManager().getApiMethods().editCategories(getHeaderMap(), categoryId, categoryOutTO);
    }

    private UpdateCategoriesRequest(Builder builder) {
        this.categoryId = builder.categoryId;
        this.categoryOutTO = builder.categoryOutTO;
    }

    public final static class Builder {
        protected Long categoryId;
        protected AddCategoryOutTO categoryOutTO;

        public Builder id(Long inId){
            this.categoryId = inId;
            return this;
        }

        public Builder category(AddCategoryOutTO categoryOutTO){
            this.categoryOutTO = categoryOutTO;
            return this;
        }

        public UpdateCategoriesRequest build(){
            return new UpdateCategoriesRequest(this);
        }
    }
}
