package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.PhoneDAO;

public class ValidateCodeParams {

    public ValidateCodeParams(PhoneDAO a0, String a1) {
    }
}
