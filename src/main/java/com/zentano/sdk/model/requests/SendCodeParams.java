/*
 * Wraps one PhoneDAO in a final field.
 */
package com.zentano.sdk.model.requests;

import com.zentano.sdk.model.dao.PhoneDAO;

public class SendCodeParams {
    public final PhoneDAO phone;

    public SendCodeParams(PhoneDAO phone) {
        this.phone = phone;
    }
}
