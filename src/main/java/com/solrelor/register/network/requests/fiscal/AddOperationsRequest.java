/*
 * Uploads pending drawer operations. At call time it reads DrawerOperations.getListForUploading(),
 * converts the result with DrawerOperationTO.toTO, and sends it with the header map to
 * addDrawerOperations.
 */
package com.solrelor.register.network.requests.fiscal;

import com.solrelor.register.components.objects.fiscal.DrawerOperationTO;
import com.solrelor.register.dao.DrawerOperations;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.fiscal.AddOperationsResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class AddOperationsRequest extends BaseAppObjectRequest<AddOperationsResponse> {

    @Override
    protected Observable<Response<AddOperationsResponse>> getRequestObservable() {
        addTokenToHeader();
        // The list is read when getRequestObservable() runs, not when the request is constructed,
        // so it reflects the stored state at that moment.
        return getNetworkManager().getApiMethods().addDrawerOperations(getHeaderMap(), DrawerOperationTO.toTO(DrawerOperations.getListForUploading()));
    }
}
