/*
 * Uploads pending shifts: getRequestObservable() reads Shifts.getListForUploading() at call time,
 * converts it with ShiftTO.toTO and sends it with the header map to addShifts.
 */
package com.solrelor.register.network.requests.fiscal;

import com.solrelor.register.components.objects.fiscal.ShiftTO;
import com.solrelor.register.dao.Shifts;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.fiscal.AddShiftResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class AddShiftRequest extends BaseAppObjectRequest<AddShiftResponse> {
    /**
     * The class holds no state, so all of its data comes from Shifts when the observable is built.
     */
    public AddShiftRequest(){
    }

    @Override
    protected Observable<Response<AddShiftResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().addShifts(getHeaderMap(), ShiftTO.toTO(Shifts.getListForUploading()));
    }
}
