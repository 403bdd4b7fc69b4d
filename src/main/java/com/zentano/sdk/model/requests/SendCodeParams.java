package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.PhoneDAO;

public class SendCodeParams {

    public SendCodeParams(PhoneDAO a0) {
    }
}
