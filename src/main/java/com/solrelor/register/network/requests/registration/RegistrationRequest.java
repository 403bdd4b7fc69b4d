/*
 * Submits a new registration to the server, sending the RegistrationData object as the body
 * together with the header map.
 */
package com.solrelor.register.network.requests.registration;

import com.solrelor.register.components.objects.registration.RegistrationData;
import com.solrelor.register.network.requests.BaseAppObjectRequest;
import com.solrelor.register.network.responses.registration.RegistrationResponse;

import io.reactivex.Observable;

import retrofit2.Response;

public class RegistrationRequest extends BaseAppObjectRequest<RegistrationResponse> {
    /**
     * Final and set once, so the same object is sent each time the observable is built.
     */
    private final RegistrationData registrationData;

    public RegistrationRequest(RegistrationData registrationData) {
        this.registrationData = registrationData;
    }

    @Override
    protected Observable<Response<RegistrationResponse>> getRequestObservable() {
        addTokenToHeader();
        return getNetworkManager().getApiMethods().registration(getHeaderMap(), registrationData);
    }
}
