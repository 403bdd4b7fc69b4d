/*
 * Carries a RegistrationResponseData payload for a registration reply, read through getData;
 * toString hands this whole object to a new ObjectAnalyzer and puts the class label before the
 * result.
 */
package com.solrelor.register.network.responses.registration;

import com.solrelor.register.components.objects.registration.RegistrationResponseData;
import com.solrelor.register.network.responses.BaseResponse;
import com.privevex.common.util.ObjectAnalyzer;

public class RegistrationResponse extends BaseResponse {

    protected RegistrationResponseData data;

    public RegistrationResponseData getData() {
        return data;
    }

    @Override
    public String toString() {
        return "RegistrationResponse: " + new ObjectAnalyzer().toString(this);
    }
}
